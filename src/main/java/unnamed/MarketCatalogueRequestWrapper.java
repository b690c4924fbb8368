/*
 * Copies five values of a ListMarketCatalogueRequest into fields named as the exchange expects.
 * The request's number of items goes out as maxResults.
 */
package unnamed;

import java.util.Set;

/**
 * Body of listMarketCatalogue: {"filter":..,"marketProjection":[..],"sort":..,"maxResults":..,
 * "locale":..}, taken from the request; an unset sort is left out.
 */
public class MarketCatalogueRequestWrapper {
    /**
     * The filter and the projection set are held as the request's getters return them; this class
     * makes no copy.
     */
    private final MarketFilter filter;
    private final Set<MarketProjection> marketProjection;
    private final BetSortOrder sort;
    private final int maxResults;
    private final String locale;

    public MarketCatalogueRequestWrapper(ListMarketCatalogueRequest request) {
        this.filter = request.getMarketFilter();
        this.marketProjection = request.getMarketProjection();
        // No null check here: a null sort is simply stored.
        this.sort = request.getMarketSort();
        this.maxResults = request.getNumberOfItemsToFetch();
        this.locale = request.getLocale();
    }
}
