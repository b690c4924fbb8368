/*
 * Immutable pair of maps with raw types, so callers must cast both keys and values. EMPTY wraps
 * Collections.emptyMap, which rejects writes, and DEFAULT is the very same instance.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

/**
 * What the racing lists sort and mark markets by: the places paid on place markets, by market
 * id, and the user's orders on the markets that have any.
 */
public final class MarketStats {
    public static final MarketStats EMPTY = new MarketStats(Collections.emptyMap(), Collections.emptyMap());
    /**
     * The same object as EMPTY, so these two compare equal even by identity.
     */
    public static final MarketStats DEFAULT = EMPTY;

    /** Market id to the number of places paid. */
    public final Map placeWinners;
    /** Market id to the OrderCount of the user's orders there. */
    public final Map liveMarkets;

    public MarketStats(Map placeWinners, Map liveMarkets) {
        this.placeWinners = placeWinners;
        this.liveMarkets = liveMarkets;
    }
}
