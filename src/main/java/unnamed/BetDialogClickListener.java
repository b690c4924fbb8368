/*
 * Handles clicks in a bet dialog, and the byte given at construction picks the action: 0 dismisses
 * the dialog, 1 lowers its price, and any other value turns the gap between the edited size and
 * the bet's size into a cancel or an extra limit bet. Each request runs on its own thread and
 * reports back through a handler on the main looper, while a snackbar shows progress for the
 * dialog's in-play delay.
 */
package unnamed;

import android.os.Looper;
import android.view.View;

import com.selvevia.R;

public final class BetDialogClickListener implements View.OnClickListener {

    public final byte actionId;
    public final ReportFragment dialog;

    public BetDialogClickListener(ReportFragment dialog, byte actionId) {
        this.actionId = actionId;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.actionId) {
        case 0:

            dialog.dismiss();
            break;
        case 1:

            dialog.decrementPrice();
            break;

        default:

            // Only limit orders are adjusted, and equal sizes do nothing; e.g. size 10 and
            // currentSize 6 cancels a reduction of 4 on the same bet id.
            if (dialog.orderType == OrderType.LIMIT && dialog.currentSize < dialog.size) {

                double cancelValue = FormatUtils.roundAmount(dialog.size - dialog.currentSize);
                CancelInstruction cancelInst = new CancelInstruction(dialog.betId, cancelValue);

                CancelOrdersRequest cancelRequest = new CancelOrdersRequest(dialog.marketId);
                cancelRequest.addCancelInstruction(new CancelInstruction(cancelInst.getBetId(), cancelInst.getSizeReduction()));

                String message = dialog.getResources().getString(R.string.Updating);
                SnackbarHelper.showWithDuration(v, message, dialog.inplayDelay);

                ReportHandler cancelHandler = new ReportHandler(dialog, Looper.getMainLooper());
                CancelOrdersThread cot = new CancelOrdersThread(cancelHandler, cancelRequest, true);

                cot.start();
            } else if (dialog.orderType == OrderType.LIMIT && dialog.currentSize > dialog.size) {

                // A larger size is not an amendment but a new bet for the difference, with the
                // dialog's price, side, selection, handicap and persistence; e.g. size 10 and
                // currentSize 15 places 5.
                PlaceInstruction newPlaceInst = new PlaceInstruction();

                double sizeToAdd = FormatUtils.roundAmount(dialog.currentSize - dialog.size);
                newPlaceInst.setOrderType(dialog.orderType);
                newPlaceInst.setSide(dialog.side);
                newPlaceInst.setSelectionId(dialog.selectionId);
                newPlaceInst.setHandicap(dialog.selectionHandicap);
                newPlaceInst.setLimitOrder(new OrderRequest(sizeToAdd, dialog.price, dialog.persistence));

                PlaceBetRequest request = new PlaceBetRequest(dialog.marketId);
                request.addPlaceInstruction(newPlaceInst);
                // The strategy reference is "z" followed by the device name, passed through
                // safeSubstring with bounds 0 and 15.
                request.setCustomerStrategyRef(FormatUtils.safeSubstring(0, 15, "z".concat(SelveViaSettings.getDeviceName())));

                String message = dialog.getResources().getString(R.string.Updating);
                SnackbarHelper.showWithDuration(v, message, dialog.inplayDelay);

                ReportHandler placeHandler = new ReportHandler(dialog, Looper.getMainLooper());
                PlaceOrdersThread pot = new PlaceOrdersThread(placeHandler, request, true);

                pot.start();
            }
        }
    }
}
