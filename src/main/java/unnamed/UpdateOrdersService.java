/*
 * Gets a Retrofit instance for the given endpoint and options on every call, creates the API proxy
 * from it, and sends one updateOrders request, returning the parsed body.
 */
package unnamed;

public class UpdateOrdersService extends NetworkService {
    public UpdateOrdersService() {
        super("updateOrders");
    }

    /**
     * Runs synchronously on the calling thread; a failed response is thrown by the base class.
     */
    public UpdateOrdersResponse updateOrders(String appKey, String sessionToken, UpdateOrdersRequestWrapper wrapper, String endpoint, long timeout, boolean compress, boolean isDebug) {
        UpdateOrdersApi service = getRetrofit(endpoint, timeout, compress, isDebug).create(UpdateOrdersApi.class);
        return getResponseBodyOrThrowException(service.updateOrders(appKey, sessionToken, wrapper));
    }
}
