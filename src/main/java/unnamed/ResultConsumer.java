/*
 * One Consumer class shared by several callers; the byte chosen at construction decides how target
 * is cast and what happens to each accepted result.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

/**
 * Takes what a background fetch produced; the kind picks where it goes: kind 0 adds a cancel
 * instruction to the captured request, kind 4 hands the live scores to the adapter on the main
 * thread, kind 5 adds an id to the captured set.
 */
public final class ResultConsumer implements Consumer {
    public final Object target;
    public final byte kind;

    public ResultConsumer(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void accept(Object result) {
        switch (this.kind) {
            case 0:
                ((CancelOrdersRequest) this.target).addCancelInstruction((CancelInstruction) result);
                break;
            // Here the roles swap: the result is the Handler, and target is the payload of the
            // message.
            case 1:
                // The orders the poller found go to each listening handler as message 1.
                ((Handler) result).obtainMessage(1, this.target).sendToTarget();
                break;
            // Kinds 2 and 3 add a market id, passed in as a Long, to the captured book request or
            // market filter.
            case 2:
                ((ListMarketBookRequest) this.target).addMarketId((Long) result);
                break;
            case 3:
                ((MarketFilter) this.target).addMarketId((Long) result);
                break;
            case 4:
                // The scores are posted to the main looper inside a UiPost of kind 18, because
                // accept runs on the fetch's background thread.
                new Handler(Looper.getMainLooper()).post(new UiPost(this.target, (Map) result, (byte) 18));
                break;
            case 5:
                ((Set) this.target).add(result);
                break;
            default:
                throw new IllegalArgumentException("ResultConsumer kind " + this.kind);
        }
    }
}
