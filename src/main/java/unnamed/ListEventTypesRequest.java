/*
 * Mutable holder for a locale string and a market filter; both stay null until their setters run,
 * and the getters return them as stored.
 */
package unnamed;

public class ListEventTypesRequest {

    private String mLocale;
    private MarketFilter mMarketFilter;

    public String getLocale() {
        return mLocale;
    }

    public MarketFilter getMarketFilter() {
        return mMarketFilter;
    }

    public void setLocale(String mLocale) {
        this.mLocale = mLocale;
    }

    public void setMarketFilter(MarketFilter mMarketFilter) {
        this.mMarketFilter = mMarketFilter;
    }
}
