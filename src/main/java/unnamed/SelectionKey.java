/*
 * Identifies a selection by a composed market id string, a selection id and a handicap.
 */
package unnamed;

public class SelectionKey {

    private Double mHandicap;

    private String mMarketId;

    private Long mSelectionId;

    public SelectionKey(int marketType, long marketId, long selectionId) {
        // Handicap defaults to 0.0.
        this(marketType, marketId, selectionId, 0.0);
    }

    public SelectionKey(int marketType, long marketId, long selectionId, double handicap) {
        // Market id joins type and number with a dot, e.g. type 1 and id 234 give "1.234".
        mMarketId = marketType + "." + marketId;
        mSelectionId = selectionId;
        mHandicap = handicap;
    }

    public Double getHandicap() {
        return mHandicap;
    }

    public String getMarketId() {
        return mMarketId;
    }

    public Long getSelectionId() {
        return mSelectionId;
    }
}
