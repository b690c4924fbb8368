/*
 * Tests one item per call and casts it to the type its kind expects: MarketInfo for kinds 15 to
 * 17, a Long market id for 18 and 19, and MarketBookState for 20.
 */
package unnamed;

import java.util.function.Predicate;

/**
 * One predicate class for several call sites; the kind picks the test: kinds 15 and 17 pass
 * markets with money matched on them, kind 16 markets that belong to an event.
 */
public final class BetFilter implements Predicate {
    public final byte kind;

    public BetFilter(byte kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object obj) {
        // An item of the wrong type throws ClassCastException, and an unknown kind throws
        // IllegalArgumentException.
        switch (this.kind) {
            case 15:
            case 17:
                // A market with exactly 0.0 matched fails the test.
                return ((MarketInfo) obj).getTotalMatched() > 0.0;
            case 16:
                return ((MarketInfo) obj).getEvent() != null;
            case 18:
                // Markets whose catalogue the order poller has not cached yet.
                return !OrderNotificationPoller.marketCatalogues.containsKey((Long) obj);
            case 19:
                // Markets the order poller has not seen in play yet.
                return !OrderNotificationPoller.inPlayMarkets.containsKey((Long) obj);
            case 20:
                return ((MarketBookState) obj).isInplay();
            default:
                throw new IllegalArgumentException("BetFilter kind " + this.kind);
        }
    }
}
