/*
 * Fetches profit and loss for markets. It builds a Retrofit client from the given endpoint and
 * settings, makes the call, and returns the decoded list.
 */
package unnamed;

import java.util.List;

public class ListMarketProfitAndLossService extends NetworkService {
    public ListMarketProfitAndLossService() {
        super("listMarketProfitAndLoss");
    }

    /**
     * Runs synchronously on the calling thread; a failed response is thrown by the base class.
     */
    public List<MarketProfitAndLoss> listMarketProfitAndLoss(String appKey, String sessionToken, MarketProfitAndLossRequestWrapper wrapper, String endpoint, long timeout, boolean compress, boolean isDebug) {
        // The client and proxy are rebuilt on every call, so each call may use different settings.
        MarketProfitAndLossApi service = getRetrofit(endpoint, timeout, compress, isDebug).create(MarketProfitAndLossApi.class);
        return getResponseBodyOrThrowException(service.listMarketProfitAndLoss(appKey, sessionToken, wrapper));
    }
}
