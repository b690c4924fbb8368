/*
 * Copies the code and the count once, at construction; passing a null MarketType throws
 * NullPointerException.
 */
package unnamed;

/**
 * A market type code with its market count, copied from the listMarketTypes item.
 */
public class MarketTypeSummary {
    private final String mMarketType;
    private final int mMarketCount;

    public MarketTypeSummary(MarketType marketType) {
        mMarketType = marketType.getMarketType();
        mMarketCount = marketType.getMarketCount();
    }

    public String getMarketType() {
        return mMarketType;
    }

    public int getMarketCount() {
        return mMarketCount;
    }
}
