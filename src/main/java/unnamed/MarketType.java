/*
 * Getter-only fields filled from the listMarketTypes reply; MarketTypeSummary copies both.
 */
package unnamed;

/**
 * One item of listMarketTypes as the exchange sends it.
 */
public class MarketType {
    private String marketType;
    private int marketCount;

    public String getMarketType() {
        return marketType;
    }

    public int getMarketCount() {
        return marketCount;
    }
}
