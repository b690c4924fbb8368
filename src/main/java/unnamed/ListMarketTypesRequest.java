/*
 * Mutable bean that holds a locale string and a MarketFilter for a market-types request; both
 * start null, and the setters store values without checks.
 */
package unnamed;

public class ListMarketTypesRequest {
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
