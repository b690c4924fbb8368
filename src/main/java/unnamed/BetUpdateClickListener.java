/*
 * Reads the bet update dialog's fields on a click and, when the value changed, builds an update or
 * replace request for the dialog's market and bet. It then shows an updating snackbar for the
 * in-play delay and starts a background thread whose reply comes back on the main looper.
 */
package unnamed;

import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.selvevia.R;

import java.text.ParseException;

/**
 * Buttons of the bet update dialog: kind 0 steps the price up, kind 1 sends the chosen
 * persistence and kind 2 moves the bet to the entered price; the exchange's answer goes to the
 * dialog's ReportHandler. Nothing is sent when the value did not change.
 */
public final class BetUpdateClickListener implements View.OnClickListener {
    public final ReportFragment dialog;
    public final byte kind;

    public BetUpdateClickListener(ReportFragment dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        ReportFragment dialog = this.dialog;
        switch (this.kind) {
            case 0:
                // Only changes the price shown in the dialog; nothing goes to the exchange until a
                // kind 2 click.
                dialog.incrementPrice();
                break;
            case 1: {
                PersistenceType chosen = dialog.persistenceSpinner.getCurrentPersistense();
                // Sends nothing when no persistence is chosen or when the choice is the one the
                // bet already has.
                if (chosen == null || chosen == dialog.persistence) {
                    return;
                }
                UpdateOrdersRequest request = new UpdateOrdersRequest(dialog.marketId);
                request.addUpdateInstruction(new UpdateInstruction(dialog.betId, chosen));
                SnackbarHelper.showWithDuration(v, dialog.getResources().getString(R.string.Updating), dialog.inplayDelay);
                // The handler is bound to the main looper so that the reply can touch the dialog's
                // views.
                new UpdateOrdersThread(new ReportHandler(dialog, Looper.getMainLooper()), request).start();
                break;
            }
            // Every kind other than 0 and 1 moves the bet, not only kind 2.
            default: {
                double newPrice;
                try {
                    newPrice = SelveViaSettings.parseMoney(dialog.priceEdit.getText().toString());
                } catch (ParseException e) {
                    Log.e(dialog.logTag, "ParseException when parsing price string " + dialog.priceEdit.getText().toString());
                    // An unreadable price is only logged, and nothing is sent.
                    return;
                }
                // The comparison is exact, so a typed price equal to the current one sends no
                // request.
                if (newPrice == dialog.price) {
                    return;
                }
                ReplaceOrdersRequest request = new ReplaceOrdersRequest(dialog.marketId);
                request.addReplaceInstruction(new ReplaceInstruction(dialog.betId, newPrice));
                SnackbarHelper.showWithDuration(v, dialog.getResources().getString(R.string.Updating), dialog.inplayDelay);
                new BackgroundWorker(new ReportHandler(dialog, Looper.getMainLooper()), request).start();
                break;
            }
        }
    }
}
