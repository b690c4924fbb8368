/*
 * A holder for the catalogue query. The projections form an ordered set that starts with two
 * entries and only grows through this class. The filter, sort, count and locale are plain values
 * that callers set before the request is sent.
 */
package unnamed;

import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Request for the market catalogue: a filter, the projections to return, the sort, the number of
 * markets to fetch and the locale.
 */
public class ListMarketCatalogueRequest {
    private MarketFilter mMarketFilter;
    /**
     * Starts with the runners and their metadata: the screens every catalogue reaches (the market
     * view, race cards, the order poller) read them; callers add the other projections.
     */
    private final Set<MarketProjection> mMarketProjection = new LinkedHashSet<>(EnumSet.of(MarketProjection.RUNNER_DESCRIPTION, MarketProjection.RUNNER_METADATA));
    private BetSortOrder mMarketSort;
    /**
     * Stays 0 until set, and any value is stored as given.
     */
    private int mNumberOfItemsToFetch;
    private String mLocale;

    public MarketFilter getMarketFilter() {
        return mMarketFilter;
    }

    public void setMarketFilter(MarketFilter marketFilter) {
        mMarketFilter = marketFilter;
    }

    public Set<MarketProjection> getMarketProjection() {
        // Returns the live set, so changes made through it show in the request.
        return mMarketProjection;
    }

    public void addMarketProjection(MarketProjection projection) {
        // The set ignores a projection that is already there, so adding RUNNER_DESCRIPTION again
        // keeps the size at 2; a new projection goes at the end.
        mMarketProjection.add(projection);
    }

    public BetSortOrder getMarketSort() {
        return mMarketSort;
    }

    public void setMarketSort(BetSortOrder marketSort) {
        // Null until set, like the filter and the locale.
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
