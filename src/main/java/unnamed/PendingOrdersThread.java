/*
 * Runs the whole place, cancel and replace sequence on its own thread with blocking exchange
 * calls, and reports back only through the handler. The caller tells an answer from a failure by
 * the message's what: for an answer, obj is a report; for a failure, obj is the exception. The
 * caller's request is only read. Holding copies go into a second request, and the wanted sizes and
 * prices are read back from the original instructions once the bets exist.
 */
package unnamed;

import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Places bets smaller than the exchange takes at once (see SelveViaSettings.isTriggerReached):
 * each goes in at the minimum stake at a price that cannot be matched (1000 to back, 1.01 to lay),
 * the part above the wanted stake is cancelled, and the rest is moved to the wanted price. The
 * handler gets what 1 with the last answer of the exchange, or what 11 with the failure.
 */
public final class PendingOrdersThread extends Thread {
    public final String tag = PendingOrdersThread.class.getSimpleName();
    public final Handler handler;
    public final PlaceBetRequest request;

    public PendingOrdersThread(Handler handler, PlaceBetRequest request) {
        this.handler = handler;
        this.request = request;
    }

    /** The price no one can match on the bet's side: 1000 to back, 1.01 to lay. */
    static double hold(PlaceInstruction instruction) {
        return instruction.getSide() == BetSideKind.BACK ? 1000.0 : 1.01;
    }

    @Override
    public final void run() {
        try {
            ExchangeClient client = SelveViaSettings.getRemoteClient();
            if (client == null) {
                throw new IllegalStateException("Not logged in");
            }
            // The value read here is the stake floor of every holding order; orders at or above it
            // keep their size and are only moved in price.
            double minimum = SelveViaSettings.getCurrentTimeout();
            List<PlaceInstruction> instructions = request.getAllPlaceInstructions();
            PlaceBetRequest holding = new PlaceBetRequest(request);
            // A fresh list, so the holding copies are added to holding and never to the list in
            // instructions.
            holding.setPlaceInstructions(new ArrayList<>());
            for (PlaceInstruction instruction : instructions) {
                PlaceInstruction hold = new PlaceInstruction(instruction);
                OrderRequest order = instruction.getLimitOrder();
                // A new OrderRequest on the copy leaves the original's order untouched; the
                // persistence type carries over.
                hold.setLimitOrder(new OrderRequest(Math.max(minimum, order.getSize()), hold(instruction), order.getPersistenceType()));
                holding.addPlaceInstruction(hold);
            }
            PlaceOrdersResult placed = client.PlaceOrders(holding);
            if (!placed.isSuccessfulReport()) {
                // A failed placement also goes out with what 1, carrying the unsuccessful result,
                // and nothing is cancelled or moved.
                handler.sendMessage(handler.obtainMessage(1, 0, 0, placed));
                return;
            }
            CancelOrdersRequest cancel = new CancelOrdersRequest(request.getMarketIdLong());
            cancel.setExchangeId(request.getExcangehId());
            ReplaceOrdersRequest replace = new ReplaceOrdersRequest(request.getMarketIdLong());
            replace.setExchangeId(request.getExcangehId());
            List<StatusReport> reports = placed.getInstructionReports();
            List<StatusReport> kept = new ArrayList<>();
            for (int i = 0; i < reports.size() && i < instructions.size(); i++) {
                // Reports and instructions are paired by position; any surplus on either side is
                // ignored.
                long betId = ((InstructionReport) reports.get(i)).getBetId();
                OrderRequest wanted = instructions.get(i).getLimitOrder();
                // With a minimum of 2 and a wanted size of 0.5, the holding bet is 2 and 1.5 is
                // cancelled, leaving 0.5; a wanted size of 3 gives 0 here and no cancel
                // instruction.
                double excess = Math.max(minimum, wanted.getSize()) - wanted.getSize();
                if (excess > 0.0) {
                    cancel.addCancelInstruction(new CancelInstruction(betId, FormatUtils.roundStake(excess)));
                }
                if (wanted.getPrice() != hold(instructions.get(i))) {
                    replace.addReplaceInstruction(new ReplaceInstruction(betId, wanted.getPrice()));
                } else {
                    kept.add(reports.get(i));
                }
            }
            if (cancel.getInstructionsSize() > 0) {
                client.CancelOrders(cancel);
            }
            // A bet wanted at the holding price itself stays where it is, and its placing answers
            // for it beside the moved ones, so the answer covers every bet of the request.
            ReportBase answer = placed;
            if (replace.getInstructionsSize() > 0) {
                answer = client.ReplaceOrders(replace);
                for (StatusReport report : kept) {
                    answer.addInstructioReport(report);
                }
            }
            handler.sendMessage(handler.obtainMessage(1, 0, 0, answer));
        } catch (Exception e) {
            Log.e(tag, "PlaceBets service exception", e);
            handler.sendMessage(handler.obtainMessage(11, 0, 0, e));
        }
    }
}
