/*
 * Makes the replace-orders call on the calling thread: builds the API interface from a Retrofit
 * set up for the endpoint and call settings, sends the call and returns its body.
 */
package unnamed;

public class ReplaceOrdersService extends NetworkService {
    public ReplaceOrdersService() {
        super("replaceOrders");
    }

    /**
     * Runs synchronously on the calling thread; a failed response is thrown by the base class.
     */
    public ReplaceOrdersResponse replaceOrders(String appKey, String sessionToken, ReplaceOrdersRequestWrapper wrapper, String endpoint, long timeout, boolean compress, boolean isDebug) {
        // getRetrofit may return an instance cached for the same endpoint, timeout, compression
        // and debug flag (see RetrofitKey).
        ReplaceOrdersApi service = getRetrofit(endpoint, timeout, compress, isDebug).create(ReplaceOrdersApi.class);
        return getResponseBodyOrThrowException(service.replaceOrders(appKey, sessionToken, wrapper));
    }
}
