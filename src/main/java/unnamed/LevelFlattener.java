/*
 * Maps one object to another by a kind fixed at construction, so one class can serve as the
 * function of several stream steps. The apply method casts its argument to the type that kind
 * expects, and then returns either a stream, an id or a formatted text.
 */
package unnamed;

import java.util.List;
import java.util.function.Function;

/**
 * One function class for several call sites; the kind picks the mapping: kind 20 a settled
 * market's list of records as a stream of them (for flatMap), kind 27 the market a cleared record
 * is on (records are grouped per market).
 */
public final class LevelFlattener implements Function {
    public final byte kind;

    public LevelFlattener(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        // The kind never changes after construction, so an instance always takes the same branch.
        // An argument of the wrong type fails with ClassCastException.
        switch (this.kind) {
            case 20:
                return ((List) obj).stream();
            case 25:
                // A runner of the market view's book: its orders, one by one.
                return ((MarketBookRunner) obj).getOrders().stream();
            case 27:
                // The returned id is the grouping key, so records with the same market id end up
                // together.
                return ((EventItem) obj).getMarketId();
            case 28:
                // A profit of the runners' spinner, as it is listed.
                return FormatUtils.formatPrice(((Double) obj).doubleValue());
            default:
                // An unknown kind only fails on the first apply, not at construction.
                throw new IllegalArgumentException("LevelFlattener kind " + this.kind);
        }
    }
}
