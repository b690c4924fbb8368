/*
 * Works on the caller's request in place: orders below the minimum have their size and price
 * overwritten before the batch is placed. Afterwards the request shows the holding values, while
 * the wanted values live only in a local map. Success produces no callback; failures go to the
 * Sentinel, and the latch tells a waiting thread that the sequence is over.
 */
package unnamed;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Places a batch holding orders below the exchange's minimum stake, the way the exchange allows
 * them: each such order goes in at the minimum stake at a price that cannot match (1000 for a
 * back, 1.01 for a lay), the stake above the wanted size is cancelled, and the remaining bet is
 * then moved to the wanted price. Every path ends by counting down the latch exactly once.
 */
public final class PlaceRetryThread extends Thread {
    public final String TAG = PlaceRetryThread.class.getSimpleName();
    public final ApiClient client;
    public final CountDownLatch latch;
    public final PlaceBetRequest instructions;
    public final Sentinel callback;

    public PlaceRetryThread(ApiClient client, CountDownLatch latch, PlaceBetRequest instructions, Sentinel callback) {
        this.client = client;
        this.latch = latch;
        this.instructions = instructions;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            // Used as the holding stake and to work out how much of it to cancel.
            double minimumStake = SelveViaSettings.getCurrentTimeout();
            List<PlaceInstruction> all = this.instructions.getAllPlaceInstructions();
            // Index of each order below the minimum, with the price and size it should end with.
            Map<Integer, OrderRequest> wanted = new LinkedHashMap<>();
            for (int i = 0; i < all.size(); i++) {
                PlaceInstruction instruction = all.get(i);
                OrderRequest order = instruction.getLimitOrder();
                if (!SelveViaSettings.isTriggerReached(instruction.getSide(), order.getPrice(), order.getSize())) {
                    // Saves the size and price before they are overwritten below; the
                    // LinkedHashMap keeps entries in instruction order, so the cancel and replace
                    // instructions follow it.
                    wanted.put(i, new OrderRequest(order.getSize(), order.getPrice()));
                    order.setSize(minimumStake);
                    order.setPrice(instruction.getSide() == BetSideKind.BACK ? PriceLadder.MAX_PRICE : 1.01);
                }
            }
            // The whole batch goes in, with orders at or above the minimum unchanged.
            PlaceOrdersResult placed = this.client.PlaceOrders(this.instructions);
            if (!placed.isSuccessfulReport()) {
                this.callback.onReportFailed(placed);
                return;
            }
            long marketId = this.instructions.getMarketIdLong();
            CancelOrdersRequest cancel = new CancelOrdersRequest(marketId);
            ReplaceOrdersRequest replace = new ReplaceOrdersRequest(marketId);
            List<StatusReport> reports = placed.getInstructionReports();
            for (Map.Entry<Integer, OrderRequest> entry : wanted.entrySet()) {
                // Instruction reports come back in the order of the instructions.
                long betId = ((InstructionReport) reports.get(entry.getKey())).getBetId();
                // With a minimum of 2 and a wanted size of 0.5, this cancels 1.5, leaving 0.5 to
                // be moved.
                cancel.addCancelInstruction(new CancelInstruction(betId, minimumStake - entry.getValue().getSize()));
                replace.addReplaceInstruction(new ReplaceInstruction(betId, entry.getValue().getPrice()));
            }
            CancelOrdersReport cancelled = this.client.CancelOrders(cancel);
            // A failed cancel stops here, so no bet is moved and the holding bets stay at their
            // unmatchable price.
            if (!cancelled.isSuccessfulReport()) {
                this.callback.onReportFailed(cancelled);
                return;
            }
            ReplaceOrdersResult replaced = this.client.ReplaceOrders(replace);
            if (!replaced.isSuccessfulReport()) {
                // A successful replace ends quietly; only failures are reported.
                this.callback.onReportFailed(replaced);
            }
        } catch (Exception e) {
            Log.e(this.TAG, "Automatic PlaceBets below minimum stake failed", e);
            // An exception without a message still gives the callback a text.
            this.callback.onError(e.getMessage() != null ? e.getMessage() : "PlaceOrders exception");
        } finally {
            this.latch.countDown();
        }
    }
}
