/*
 * Runs one of four UI actions on the Stripe payment activity, chosen by the mode byte, and does
 * nothing when the activity is not active. Mode 0 shows a failure dialog with Retry and OK. Mode 1
 * shows a failure dialog with OK only. Mode 2 stores the message as the vendor client id and loads
 * the checkout page. Any other mode shows an info dialog. The click listeners get codes 0 to 3 so
 * that they can tell the buttons apart.
 */
package unnamed;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import android.app.Dialog;
import android.util.SparseArray;

import com.selvevia.R;
import com.selvevia.ui.subscription.StripePaymentWebViewActivity;

public final class StripeDialogRunnable implements Runnable {
    public final StripePaymentWebViewActivity activity;
    public final String message;
    public final byte mode;

    public StripeDialogRunnable(StripePaymentWebViewActivity stripePaymentWebViewActivity, String str, byte b) {
        this.mode = b;
        this.activity = stripePaymentWebViewActivity;
        this.message = str;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                SparseArray states = StripePaymentWebViewActivity.ERROR_MESSAGES;
                // The retry dialog needs a Stripe session id; without one, nothing is shown.
                if (this.activity.isActive() && this.activity.stripeSessionId != null) {
                    Dialog dialog = this.activity.retryDialog;
                    // A new dialog is built only when none exists or the previous one is no longer
                    // showing, which keeps retry dialogs from stacking.
                    if (dialog == null || !dialog.isShowing()) {
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.activity);
                        builder.setIcon(android.R.drawable.ic_dialog_alert);
                        builder.setMessage(this.message);
                        builder.setTitle(R.string.SubscriptionActivationFailedTitle);
                        // Not cancelable, so the user has to press Retry or OK to close it.
                        builder.setCancelable(false);
                        // Retry sits on the negative button with listener code 1, and OK on the
                        // positive button with code 2.
                        builder.setNegativeButton(R.string.Retry, new StripeDialogClickListener(this.activity, (byte) 1));
                        builder.setPositiveButton(R.string.OK, new StripeDialogClickListener(this.activity, (byte) 2));
                        (this.activity.retryDialog = builder.create()).show();
                    }
                }
                return;
            }
            case 1: {
                SparseArray states = StripePaymentWebViewActivity.ERROR_MESSAGES;
                if (this.activity.isActive()) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.activity);
                    builder.setIcon(android.R.drawable.ic_dialog_alert);
                    builder.setMessage(this.message);
                    builder.setTitle(R.string.SubscriptionActivationFailedTitle);
                    // This dialog stays cancelable, and its single OK button uses listener code 3.
                    builder.setPositiveButton(R.string.OK, new StripeDialogClickListener(this.activity, (byte) 3));
                    builder.show();
                }
                return;
            }
            case 2: {
                SparseArray states = StripePaymentWebViewActivity.ERROR_MESSAGES;
                if (this.activity.isActive()) {
                    this.activity.vendorClientId = this.message;
                    JsonUtils.logToCrashlytics("StripePayment: vendorClientId=" + this.message);
                    // The pattern allows 1 to 200 letters, digits, underscores or hyphens: "abc-1"
                    // passes and "a b" fails. A failing value is only logged, and the page still
                    // loads.
                    if (!this.message.matches("[A-Za-z0-9_-]{1,200}")) {
                        JsonUtils.logToCrashlytics("StripePayment: vendorClientId is not a valid Stripe client_reference_id");
                    }
                    // The client id is stored before the checkout URL is built, so buildPaymentUrl
                    // can read it.
                    this.activity.showProgress(null, false);
                    this.activity.webView.loadUrl(this.activity.buildPaymentUrl());
                }
                return;
            }
            default: {
                SparseArray states = StripePaymentWebViewActivity.ERROR_MESSAGES;
                if (this.activity.isActive()) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.activity);
                    // The info dialog uses the info icon, has no title and uses listener code 0.
                    builder.setIcon(android.R.drawable.ic_dialog_info);
                    builder.setMessage(this.message);
                    builder.setPositiveButton(R.string.OK, new StripeDialogClickListener(this.activity, (byte) 0));
                    builder.show();
                }
                return;
            }
        }
    }
}
