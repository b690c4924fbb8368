/*
 * Dialog click listener whose kind chooses both the action and how payload is cast. The possible
 * actions are: open this app's details settings, store a theme and apply its night mode, store a
 * selection index and refresh, store an offset betting type and show a snackbar, resend a copied
 * Message, open a download link, or reload subscriptions. In kinds 1 to 3 the clicked item index
 * selects the value that is stored. The payload must be of the type its kind expects.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentManager;

import com.selvevia.SelveVia;
import com.selvevia.R;
import com.selvevia.ui.marketview.view.MVCViewActivity;
import com.selvevia.ui.subscription.SubscriptionActivity;

public final class ThemeChoiceListener implements DialogInterface.OnClickListener {
    // kind selects which action onClick performs on payload
    public final byte kind;
    public final Object payload;

    public ThemeChoiceListener(Object payload, byte kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int whichButtonClicked) {
        switch (this.kind) {
            case 0:
                Activity activity = (AppCompatActivity) this.payload;
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The package URI points the settings screen at this app.
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(intent);
                break;
            case 1:
                String[] themeKeys = (String[]) this.payload;
                // The clicked index picks the theme key, so it must lie within themeKeys.
                SelveViaSettings.putStringPreference("pref_theme_mode", themeKeys[whichButtonClicked]);
                FormatUtils.cache.clear();
                String pref = SelveViaSettings.getStringValue("pref_theme_mode", "system");
                // The stored value is read back. light maps to 1, dark to 2, and anything else,
                // including the default system, maps to -1; these are AppCompatDelegate's
                // MODE_NIGHT_NO, MODE_NIGHT_YES and MODE_NIGHT_FOLLOW_SYSTEM.
                int mode = "light".equals(pref) ? 1 : "dark".equals(pref) ? 2 : -1;
                AppCompatDelegate.setDefaultNightMode(mode);
                dialogInterface.dismiss();
                break;
            case 2:
                SelectionDialog dialog = (SelectionDialog) this.payload;
                // Stores the clicked index under the dialog's preference key, then refreshes its
                // adapter.
                SelveViaSettings.putIntPreference(whichButtonClicked, dialog.prefKey);
                dialog.adapter.refresh();
                break;

            case 3:
                activity = (MVCViewActivity) this.payload;

                Resources r = activity.getResources();
                // The clicked index selects from the offset betting type values array, so it must
                // lie within that array.
                final String type = r.getStringArray(R.array.PrefsArrayAutomaticOffsetBettingTypeValues)[whichButtonClicked];


                SelveViaSettings.putStringPreference(SelveVia.appContext.getString(R.string.PrefsAutomaticOffsetBettingTypeKey), type);
                // The snackbar reports whether offset betting is on after the new type has been
                // stored.
                if (!SelveViaSettings.isOffsetBetting()) {
                    SnackbarHelper.showShortResource(R.string.GreenUpBetsDisabledToast,
                            activity.getWindow().getDecorView().getRootView().findViewById(R.id.market_view_fragment_coordinator_layout));
                } else {
                    SnackbarHelper.showShortResource(R.string.GreenUpBetsEnabledToast,
                            activity.getWindow().getDecorView().getRootView().findViewById(R.id.market_view_fragment_coordinator_layout));
                }

                dialogInterface.dismiss();
                break;
            case 4:
                Message msg = (Message) this.payload;

                if (msg != null) {
                    // Only a copy is sent, which leaves the original message untouched for later
                    // clicks.
                    Message copy = Message.obtain(msg);

                    // A copy without a target is dropped.
                    if (copy.getTarget() != null) {
                        copy.sendToTarget();
                    }
                }
                break;
            case 5:
                ConfirmDialogFragment factory = (ConfirmDialogFragment) this.payload;
                activity = factory.getActivity();
                // Nothing opens when getActivity returns null.
                if (activity != null) {
                    activity.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://www.downloads.example/release/app.apk")));
                }
                break;
            default:
                // Any other kind expects the Transform of a subscription token request, whose
                // activity is a SubscriptionActivity.
                SubscriptionActivity activity2 = ((Transform) this.payload).activity;

                // The cached fragment is preferred; otherwise the fragment is looked up in the
                // container, and nothing loads if neither exists.
                SubscriptionFragment fragment = activity2.subscriptionFragment;
                if (fragment == null) {
                    FragmentManager manager = activity2.getSupportFragmentManager();
                    fragment = (SubscriptionFragment) manager
                            .findFragmentById(R.id.container);
                }

                if (fragment != null) {
                    fragment.loadSubscriptions();
                }
        }
    }
}
