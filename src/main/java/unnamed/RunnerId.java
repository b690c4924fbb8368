/*
 * Immutable triple of market id, selection id and handicap.
 */
package unnamed;

/**
 * A runner of a market as the exchange takes it in a cleared-orders filter.
 */
public class RunnerId {
    private final String marketId;
    private final long selectionId;
    /**
     * The handicap tells apart runners that share a selection id in handicap markets.
     */
    private final double handicap;

    public RunnerId(String marketId, long selectionId, double handicap) {
        this.marketId = marketId;
        this.selectionId = selectionId;
        this.handicap = handicap;
    }

    public String getMarketId() {
        return marketId;
    }

    public long getSelectionId() {
        return selectionId;
    }

    public double getHandicap() {
        return handicap;
    }
}
