/*
 * Runs on the given looper. When the answer is OK it adjusts the request for kind 4 and then lets
 * the target go on through destroyParent; other answers are dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The answer to a ladder action's question: OK (what 0) lets the action's chain go on, any other
 * answer ends it. Kind 4, the invalid profit ratio question, first raises the stake to the
 * smallest one whose profit comes to a cent.
 */
public final class BetRequestHandler extends Handler {
    public final NestedComponent target;
    public final PlaceOrderRequest request;
    public final byte kind;

    public BetRequestHandler(NestedComponent target, Looper looper, PlaceOrderRequest request, byte kind) {
        super(looper);
        this.target = target;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public final void handleMessage(Message message) {
        // Only what is read from the answer; its other fields play no part.
        if (message.what == 0) {
            if (kind == 4) {
                request.setStake(FormatUtils.trueProfitRatio(request.price));
                // Liability is worked out after the stake so that it uses the new value: price 3.0
                // and stake 2.0 give liability 4.0.
                request.setLiability((request.price - 1.0) * request.stake);
            }
            target.destroyParent();
        }
    }
}
