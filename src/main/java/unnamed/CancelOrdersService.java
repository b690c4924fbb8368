/*
 * Sends a cancelOrders call through the HTTP stack that NetworkService builds, and returns the
 * parsed answer. The base class takes the operation name, and every call gets a fresh client built
 * from the given endpoint, timeout, compression and debug settings.
 */
package unnamed;

public class CancelOrdersService extends NetworkService {
    public CancelOrdersService() {
        super("cancelOrders");
    }

    /**
     * Runs synchronously on the calling thread; a failed response is thrown by the base class.
     */
    public CancelOrdersResponse cancelOrders(String appKey, String sessionToken, CancelOrdersWrapper wrapper, String endpoint, long timeout, boolean compress, boolean isDebug) {
        // The API proxy is created again on every call from the Retrofit the base class returns
        // for these settings, so different endpoints or timeouts can be used call by call.
        CancelOrdersApi service = getRetrofit(endpoint, timeout, compress, isDebug).create(CancelOrdersApi.class);
        return getResponseBodyOrThrowException(service.cancelOrders(appKey, sessionToken, wrapper));
    }
}
