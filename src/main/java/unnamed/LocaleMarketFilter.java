package unnamed;

/**
 * A plain holder pairing a locale with a market filter. Both fields are null until set.
 */
public class LocaleMarketFilter {


    private String mLocale;

    private MarketFilterBuilder mMarketFilter;

    public LocaleMarketFilter() {
    }

    public String getLocale() {
        return mLocale;
    }

    public void setLocale(String locale) {
        this.mLocale = locale;
    }

    public MarketFilterBuilder getMarketFilter() {
        return mMarketFilter;
    }

    public void setMarketFilter(MarketFilterBuilder marketFilter) {
        this.mMarketFilter = marketFilter;
    }
}
