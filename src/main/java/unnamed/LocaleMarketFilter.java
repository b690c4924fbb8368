/*
 * Pairs a locale string with a market filter in a mutable bean. Both fields stay null until they
 * are set.
 */
package unnamed;

public class LocaleMarketFilter {


    private String mLocale;

    private MarketFilter mMarketFilter;

    public LocaleMarketFilter() {
    }

    public String getLocale() {
        return mLocale;
    }

    public void setLocale(String locale) {
        this.mLocale = locale;
    }

    public MarketFilter getMarketFilter() {
        return mMarketFilter;
    }

    public void setMarketFilter(MarketFilter marketFilter) {
        this.mMarketFilter = marketFilter;
    }
}
