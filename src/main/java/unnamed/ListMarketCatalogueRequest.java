package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Request for the market catalogue: a filter, the projections to return, the sort, the number of
 * markets to fetch and the locale.
 */
public class ListMarketCatalogueRequest {
    private MarketFilter mMarketFilter;
    private final Set<MarketProjection> mMarketProjection = new LinkedHashSet<>();
    private BetSortOrder mMarketSort;
    private int mNumberOfItemsToFetch;
    private String mLocale;

    public MarketFilter getMarketFilter() {
        return mMarketFilter;
    }

    public void setMarketFilter(MarketFilter marketFilter) {
        mMarketFilter = marketFilter;
    }

    public Set<MarketProjection> getMarketProjection() {
        return mMarketProjection;
    }

    public void addMarketProjection(MarketProjection projection) {
        mMarketProjection.add(projection);
    }

    public BetSortOrder getMarketSort() {
        return mMarketSort;
    }

    public void setMarketSort(BetSortOrder marketSort) {
        mMarketSort = marketSort;
    }

    public int getNumberOfItemsToFetch() {
        return mNumberOfItemsToFetch;
    }

    public void setNumberOfItemsToFetch(int numberOfItemsToFetch) {
        mNumberOfItemsToFetch = numberOfItemsToFetch;
    }

    public String getLocale() {
        return mLocale;
    }

    public void setLocale(String locale) {
        mLocale = locale;
    }
}
