/*
 * Keeps the requesting activity and its wait dialog so that a failure reported off the UI thread
 * can be shown on it. fail logs on the calling thread and then posts the dialog work to the UI
 * thread.
 */
package unnamed;

import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

import com.selvevia.R;
import com.selvevia.ui.subscription.SubscriptionActivity;

/**
 * Takes the outcome of a subscription token request for the screen that asked for it, with the
 * wait dialog that screen shows meanwhile. kind names the request: 5 the subscription screen's
 * trial token. Success is shown by the requesting task itself (UiPost 26); a failure arrives here
 * from the background thread through fail.
 */
public final class Transform {
    public final SubscriptionActivity activity;
    public final Dialog dialogHolder;
    public final byte kind;

    public Transform(SubscriptionActivity activity, Dialog dialogHolder, byte kind) {
        this.activity = activity;
        this.dialogHolder = dialogHolder;
        this.kind = kind;
    }

    /**
     * Closes the wait dialog and tells the user why the request failed; an account that had its
     * trial already gets its own message. code is the server's or the failure's code, message the
     * details.
     */
    public final void fail(String code, String message) {
        // The log is written before the activity is checked, so the failure is recorded even when
        // the screen is already gone.
        JsonUtils.logToCrashlytics("SubscriptionTokenClient: failed [" + code + "] " + message);
        activity.runOnUiThread(() -> {
            // A finishing or destroyed activity cannot show a dialog, so the posted work returns
            // without dismissing anything or showing an alert.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            dialogHolder.dismiss();
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.SubscriptionActivationFailedTitle)
                    .setMessage("TRIAL_ALREADY_USED".equals(code)
                            ? activity.getString(R.string.TrialAlreadyUsed) : message)
                    .setPositiveButton(R.string.OK, null)
                    .show();
        });
    }
}
