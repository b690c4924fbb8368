/*
 * Runs one bet placement on a background thread and reports back through a Handler. Unless the
 * request includes BSP bets, each instruction is first checked against its trigger, and the first
 * one not yet reached hands the whole request to PendingOrdersThread instead. Otherwise the orders
 * go to the logged-in remote client. The result or failure is then posted as a message whose what
 * code depends on alternateMessages.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.List;

public final class PlaceOrdersThread extends Thread {
    public final String tag;
    public final Handler handler;
    public final PlaceBetRequest request;
    public final boolean alternateMessages;

    public PlaceOrdersThread(Handler handler, PlaceBetRequest placeBetRequest, boolean alternateMessages) {
        this.tag = PlaceOrdersThread.class.getSimpleName();
        this.handler = handler;
        this.request = placeBetRequest;
        this.alternateMessages = alternateMessages;
    }

    @Override
    public final void run() {
        PlaceOrdersResult placeOrdersResult = null;
        Exception exception = null;
        PlaceBetRequest placeBetRequest = this.request;
        Handler handler = this.handler;
        try {
            int i = 0;
            if (!placeBetRequest.isBSPBetsIncluded()) {
                List<PlaceInstruction> allPlaceInstructions = placeBetRequest.getAllPlaceInstructions();
                int length = allPlaceInstructions.size();
                while (true) {
                    if (i >= length) {
                        break;
                    }
                    PlaceInstruction placeInstruction = allPlaceInstructions.get(i);
                    // Because of this early return, no message is sent from this thread when the
                    // orders are deferred.
                    if (!SelveViaSettings.isTriggerReached(placeInstruction.getSide(), placeInstruction.getLimitOrder().getPrice(), placeInstruction.getLimitOrder().getSize())) {
                        placeBetRequest.getAllPlaceInstructionsSize();
                        new PendingOrdersThread(handler, placeBetRequest).start();
                        return;
                    }
                    i++;
                }
            }
            ExchangeClient remoteClient = SelveViaSettings.getRemoteClient();
            if (remoteClient == null) {
                // This is thrown inside the try, so a missing login reaches the handler as a
                // failure message like any other exception.
                throw new IllegalStateException("Not logged in");
            }
            placeOrdersResult = remoteClient.PlaceOrders(placeBetRequest);
        } catch (Exception e) {
            exception = e;
        }
        Message obtainMessage = null;
        boolean alternate = this.alternateMessages;
        // The result code is 3 with alternateMessages and 1 otherwise; the failure code is 100
        // with alternateMessages and 11 otherwise. A null result with no exception also takes the
        // failure branch and carries a null object.
        if (placeOrdersResult != null) {
            if (alternate) {
                obtainMessage = handler.obtainMessage(3, 0, 0, placeOrdersResult);
            } else {
                obtainMessage = handler.obtainMessage(1, 0, 0, placeOrdersResult);
            }
        } else {
            String tag = this.tag;
            if (alternate) {
                Log.e(tag, "PlaceBets service exception", exception);
                obtainMessage = handler.obtainMessage(100, 0, 0, exception);
            } else {
                Log.e(tag, "PlaceBets service exception", exception);
                obtainMessage = handler.obtainMessage(11, 0, 0, exception);
            }
        }
        handler.sendMessage(obtainMessage);
    }
}
