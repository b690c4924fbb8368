/*
 * Holds the market, bet and handler so that destroy, the last step of the confirmation chain, can
 * send a single whole-bet cancel on a background thread.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

/**
 * The last step of cancelling one unmatched bet from the orders list (after BetActionHandler's
 * confirmation): cancels the whole bet and reports to the handler as CancelOrdersThread does.
 */
public final class CancelBetRequest extends NestedComponent {
    public final String tag;
    public final long marketId;
    public final long betId;
    public final Handler handler;

    public CancelBetRequest(Context context, String tag, long marketId, long betId, Handler handler) {
        super(context, null, null, null);
        this.tag = tag;
        this.marketId = marketId;
        this.betId = betId;
        this.handler = handler;
    }

    @Override
    public final void destroy() {
        // Each call builds a fresh request and starts a new thread, so calling destroy twice sends
        // the cancel twice.
        CancelOrdersRequest request = new CancelOrdersRequest(this.marketId);
        // No size reduction: the whole remaining size is cancelled.
        request.addCancelInstruction(new CancelInstruction(this.betId, 0));
        new CancelOrdersThread(this.handler, request, false).start();
    }
}
