/*
 * Fetches the market catalogue for a filter. It builds a Retrofit client from the given endpoint
 * and settings, makes the call, and returns the decoded list.
 */
package unnamed;

import java.util.List;

public class ListMarketCatalogueService extends NetworkService {
    public ListMarketCatalogueService() {
        super("listMarketCatalogue");
    }

    /**
     * Runs synchronously on the calling thread; a failed response is thrown by the base class.
     */
    public List<MarketCatalogue> getMarketCatalogue(String appKey, String sessionToken, MarketCatalogueRequestWrapper wrapper, String endpoint, long timeout, boolean compress, boolean isDebug) {
        // The client and proxy are rebuilt on every call, so each call may use different settings.
        MarketCatalogueApi service = getRetrofit(endpoint, timeout, compress, isDebug).create(MarketCatalogueApi.class);
        return getResponseBodyOrThrowException(service.listMarketCatalogue(appKey, sessionToken, wrapper));
    }
}
