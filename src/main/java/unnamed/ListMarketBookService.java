/*
 * Fetches market books. It builds a Retrofit client from the given endpoint and settings, makes
 * the call with both header values, and returns the decoded list.
 */
package unnamed;

import java.util.List;

public class ListMarketBookService extends NetworkService {
    public ListMarketBookService() {
        super("listMarketBook");
    }

    /**
     * Runs synchronously on the calling thread; a failed response is thrown by the base class.
     */
    public List<MarketBook> listMarketBook(String appKey, String sessionToken, MarketBookRequestWrapper wrapper, String endpoint, long timeout, boolean compress, boolean isDebug) {
        // The client and proxy are rebuilt on every call, so each call may use different settings.
        MarketBookApi service = getRetrofit(endpoint, timeout, compress, isDebug).create(MarketBookApi.class);
        return getResponseBodyOrThrowException(service.listMarketBook(appKey, sessionToken, wrapper));
    }
}
