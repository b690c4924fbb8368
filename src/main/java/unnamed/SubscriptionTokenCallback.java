/*
 * Both methods can be called from any thread, including SubscriptionTokenTask's background thread,
 * and do their work inside runOnUiThread. They share the activity's awaitingResult and
 * pendingActivationError fields. Both end the wait and hide the progress dialog; success clears
 * the pending error and failure stores the message before reporting it.
 */
package unnamed;

import com.selvevia.R;
import com.selvevia.ui.subscription.StripePaymentWebViewActivity;

/**
 * Takes the answer of a paid subscription's token request (SubscriptionTokenTask) for the payment
 * screen, on the UI thread: a token closes the wait dialog and tells the user the subscription is
 * active; a failure is reported and kept as the screen's pending error, shown with a retry.
 * retried tells whether the request was itself a retry.
 */
public final class SubscriptionTokenCallback {
    public final StripePaymentWebViewActivity activity;
    public final boolean retried;

    public SubscriptionTokenCallback(StripePaymentWebViewActivity activity, boolean retried) {
        this.activity = activity;
        this.retried = retried;
    }

    public final void onToken(String subscriptionToken) {
        activity.runOnUiThread(() -> {
            activity.awaitingResult = false;
            // A successful token clears any error left by an earlier failed attempt.
            activity.pendingActivationError = null;
            activity.showProgress(null, false);
            JsonUtils.logToCrashlytics("SubscriptionTokenClient: token received");
            new StripeDialogRunnable(activity, activity.getString(R.string.SubscriptionActivated), (byte) 3).run();
        });
    }

    public final void onFailure(String code, String message) {
        activity.runOnUiThread(() -> {
            activity.awaitingResult = false;
            activity.showProgress(null, false);
            // The message is stored before reporting, so the activity holds it while
            // reportActivationFailure and the dialog run.
            activity.pendingActivationError = message;
            activity.reportActivationFailure(code, message);
            // Success uses kind 3 with the activated text, and failure uses kind 0 with the
            // server's message.
            new StripeDialogRunnable(activity, message, (byte) 0).run();
        });
    }
}
