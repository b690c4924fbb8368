/*
 * One listener class covers several dialog buttons. kind, fixed at construction, alone decides the
 * action, and the button index which is not consulted.
 */
package unnamed;

import android.content.DialogInterface;

import com.selvevia.ui.subscription.StripePaymentWebViewActivity;

/**
 * The buttons of the payment screen's dialogs (StripeDialogRunnable); kind names the button:
 * 1 Retry asks for the subscription token again; 0 (the info's OK), 2 (the activation error's OK)
 * and 3 (an error the screen cannot go on from) close the payment screen.
 */
public final class StripeDialogClickListener implements DialogInterface.OnClickListener {
    public final StripePaymentWebViewActivity activity;
    public final byte kind;

    public StripeDialogClickListener(StripePaymentWebViewActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 1:
                activity.requestToken(true);
                return;
            case 0:
            case 2:
            case 3:
                // The dialog is dismissed before the activity finishes.
                dialog.dismiss();
                activity.finish();
                return;
            default:
                // Any other kind throws, so a new button needs its own case here.
                throw new IllegalArgumentException("StripeDialogClickListener kind " + kind);
        }
    }
}
