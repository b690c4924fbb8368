/*
 * Control runs from the button click on the UI thread, to a new thread that makes the blocking
 * exchange call, and back to the UI thread through runOnUiThread, while the activity's refreshing
 * indicator stays on for the whole trip.
 */
package unnamed;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.selvevia.R;
import com.selvevia.ui.subscription.SubscriptionActivity;

/**
 * A dialog button acting on the text of a field; kind picks the action and how owner and argument
 * are cast. 2: the subscription screen's "enter app token" dialog: the token typed in is activated
 * for the account over the exchange (on a background thread); the answer is shown and the list of
 * subscriptions reloaded.
 */
public final class CopyClickListener implements DialogInterface.OnClickListener {
    public final Object owner;
    public final Object argument;
    public final byte kind;

    public CopyClickListener(Object owner, Object argument, byte kind) {
        this.owner = owner;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 2: {
                SubscriptionActivity activity = (SubscriptionActivity) owner;
                // Trimming means input made only of spaces counts as empty.
                String token = ((EditText) argument).getText().toString().trim();
                // Dismissed first, so the dialog closes whatever happens next, even for an empty
                // token.
                dialog.dismiss();
                // Nothing to activate without a token.
                if (token.isEmpty()) {
                    return;
                }
                // Read once here and captured by the thread, so a session change while the call
                // runs does not affect it.
                ExchangeClient client = SelveViaSettings.getRemoteClient();
                if (client == null) {
                    DialogFactory.newDialog(null, 0, 0, R.string.NoSessionTitle, R.string.NoSession,
                            null, false, null).show(activity.getSupportFragmentManager(), "DIALOG_TAG");
                    return;
                }
                activity.setRefreshing(true);
                new Thread(() -> {
                    SubscriptionActivationStatus status;
                    String error = null;
                    try {
                        // A blocking network call, which is why it runs off the UI thread.
                        status = client.ActivateApplicationSubscription(token);
                    } catch (Exception e) {
                        Log.e("SubscriptionActivity", "Subscription activation failed", e);
                        // Any exception becomes FAIL with its message, so the UI step always has
                        // an outcome to show.
                        status = SubscriptionActivationStatus.FAIL;
                        error = e.getMessage();
                    }
                    SubscriptionActivationStatus outcome = status;
                    String details = error;
                    activity.runOnUiThread(() -> {
                        // The activity may have closed during the call, and showing a dialog on it
                        // then would fail, so the result is dropped.
                        if (activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }
                        activity.setRefreshing(false);
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        if (outcome == SubscriptionActivationStatus.SUCCESS) {
                            builder.setMessage(R.string.SubscriptionActivated);
                        } else {
                            builder.setTitle(R.string.SubscriptionActivationFailedTitle);
                            // An exception's message is shown in place of the generic text; a
                            // status other than SUCCESS that came without an exception, or an
                            // exception with no message, shows the generic text.
                            builder.setMessage(details != null ? details : activity.getString(R.string.SubscriptionActivationFailed));
                        }
                        builder.setPositiveButton(R.string.OK, null);
                        builder.show();
                        if (activity.subscriptionFragment != null) {
                            // Reloaded after success and failure alike, so the list follows what
                            // the exchange now holds.
                            activity.subscriptionFragment.loadSubscriptions();
                        }
                    });
                }).start();
                return;
            }
            default:
                // Kinds other than 2 are not handled and throw at once.
                throw new IllegalArgumentException("CopyClickListener kind " + kind);
        }
    }
}
