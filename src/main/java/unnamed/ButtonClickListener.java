/*
 * Sends clicks from many screens through one class. The view click switches on kind and casts
 * owner to the type that kind expects. The dialog click ignores kind and treats owner as a message
 * to send.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.selvevia.ui.FirstScreenActivity;
import com.selvevia.ui.SuperActivity;
import com.selvevia.ui.login.LoginFragmentActivity;
import com.selvevia.ui.preferences.AppSettingsActivity;
import com.selvevia.ui.subscription.SubscriptionActivity;

/**
 * One click handler shared by many screens; kind picks the branch and how owner is cast. Several
 * callers use the same kind number for different owners (0 and 1), so those branches also look at
 * the owner's type.
 * 0, 1: the buy-subscription dialog's cancel and buy buttons; on the dutching page the current
 *    prices button (prices one tick beyond the best on offer) and the down button (one tick down);
 *    0 is also the settings screen's toolbar navigation, which closes it.
 * 2: the events tree's toolbar navigation goes back one level.
 * 8, 9, 12, 13: toolbar navigation of the payment, subscription, web page and where-is-the-money
 *    screens closes the screen.
 * 10: the subscription screen's button opens the buy-subscription dialog.
 * 4: the login screen's toolbar navigation returns to the start screen, closing what is above it.
 * 11: the tabbed screens' toolbar navigation goes back as the back key does.
 * 14: a list dialog's OK button (AlertDialogFragment) sends a copy of its message, if any.
 */
public final class ButtonClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    /**
     * The screen, fragment or message that the click acts on; its type has to match kind, or the
     * cast throws ClassCastException.
     */
    public final Object owner;
    public final byte kind;

    public ButtonClickListener(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /** The subscription screen's buy button (kind 10). */
    public ButtonClickListener(SubscriptionFragment fragment) {
        this(fragment, (byte) 10);
    }

    @Override
    public final void onClick(View view) {
        // Each branch returns at once, and none falls through to another.
        switch (kind) {
            case 0:
                // For kinds 0 and 1, an owner of any other type does nothing.
                if (owner instanceof BuySubscriptionDialogFragment) {
                    ((BuySubscriptionDialogFragment) owner).dismiss();
                } else if (owner instanceof DutchingSizeFragment) {
                    ((DutchingSizeFragment) owner).runnersAdapter.resetPriceFromBest();
                } else if (owner instanceof AppSettingsActivity) {
                    ((AppSettingsActivity) owner).finish();
                }
                return;
            case 1:
                if (owner instanceof BuySubscriptionDialogFragment) {
                    BuySubscriptionDialogFragment dialog = (BuySubscriptionDialogFragment) owner;
                    // The email and the activity are read before dismiss, while the dialog is
                    // still attached and its field still holds the input.
                    String email = dialog.emailField.getText().toString().trim();
                    SubscriptionActivity activity = (SubscriptionActivity) dialog.requireActivity();
                    dialog.dismiss();
                    // The flow gets the plan the dialog holds and the trimmed email, which may be
                    // empty.
                    activity.startSubscriptionFlow(dialog.selectedPlan, email);
                } else if (owner instanceof DutchingSizeFragment) {
                    ((DutchingSizeFragment) owner).runnersAdapter.decrementPrices();
                }
                return;
            case 2:
                ((EventsTreeCallbacks) owner).onBackNavigation();
                return;
            case 4: {
                LoginFragmentActivity activity = (LoginFragmentActivity) owner;
                Intent intent = new Intent(activity, FirstScreenActivity.class);
                // When the start screen is already in the task, every screen above it is closed
                // first.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // If the start screen is not in the task, the login screen stays below the new
                // one.
                activity.startActivity(intent);
                return;
            }
            case 11:
                ((SuperActivity) owner).onBackNavigation();
                return;
            case 8:
            case 9:
            case 12:
            case 13:
                ((Activity) owner).finish();
                return;
            case 10:
                SubscriptionFragment fragment = (SubscriptionFragment) owner;
                // The dialog is shown through the fragment's parent manager under a fixed tag.
                new BuySubscriptionDialogFragment().show(fragment.getParentFragmentManager(), "BuySubscriptionDialog");
                return;
            default:
                // Kinds with no branch here, kind 14 included, throw when used for a view click.
                throw new IllegalArgumentException("ButtonClickListener kind " + kind);
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // kind 14: the message is copied so the stored one stays usable; without a target
        // handler nothing is sent.
        if (owner != null) {
            // Any kind reaches this path because only the owner's type matters; an owner that is
            // not a Message throws ClassCastException.
            Message copy = Message.obtain((Message) owner);
            if (copy.getTarget() != null) {
                copy.sendToTarget();
            }
        }
    }
}
