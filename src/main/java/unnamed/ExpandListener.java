/*
 * Runs one of two settings screen actions, chosen by kind, each time it is run. It works against
 * the fragment's current activity and does nothing when the fragment has no activity.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.selvevia.R;

/**
 * Work the settings screen runs on its own events; kind picks which.
 * 0: a category was expanded or collapsed: the options menu is rebuilt, so the expand/collapse-all
 *    item shows the action the next tap performs.
 * 1: the About row was tapped often enough in a row: a dialog shows the app's version and the
 *    device, the details a support request asks for.
 */
public final class ExpandListener implements OnExpandChangedListener, Runnable {
    /**
     * Only the fragment's activity is used, and it is fetched anew on each run.
     */
    public final SettingsFragment fragment;
    public final byte kind;

    public ExpandListener(SettingsFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        FragmentActivity activity = fragment.getActivity();
        // The screen may be gone by the time a posted run arrives.
        if (activity == null) {
            return;
        }
        // Any kind other than 0 shows the details dialog.
        switch (kind) {
            case 0:
                activity.invalidateOptionsMenu();
                return;
            default:
                // The details are three lines: the app's version name from resources, the device
                // name and the platform release.
                String details = "SelveVia v." + activity.getString(R.string.SelveViaVersionName)
                        + "\n" + SelveViaSettings.getDeviceName()
                        + "\nAndroid " + android.os.Build.VERSION.RELEASE;
                // The dialog has a single OK button, whose listener is a DialogCancelListener of
                // kind 1.
                new MaterialAlertDialogBuilder(activity)
                        .setTitle(R.string.app_name)
                        .setMessage(details)
                        .setPositiveButton(R.string.OK, new DialogCancelListener((byte) 1))
                        .show();
        }
    }
}
