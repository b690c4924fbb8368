/*
 * A holder of the two parameters of an event listing. Its setters replace the values and accept
 * null.
 */
package unnamed;

/**
 * Request for listing events: a locale and a market filter, both null until set.
 */
public class ListEventsRequest {
    private String mLocale;
    private MarketFilter mMarketFilter;

    public String getLocale() {
        return mLocale;
    }

    public MarketFilter getMarketFilter() {
        return mMarketFilter;
    }

    public void setLocale(String locale) {
        this.mLocale = locale;
    }

    public void setMarketFilter(MarketFilter marketFilter) {
        // Stored by reference, so later changes to the filter object show up in this request.
        this.mMarketFilter = marketFilter;
    }
}
