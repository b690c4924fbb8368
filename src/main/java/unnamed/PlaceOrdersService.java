/*
 * Calls the exchange's placeOrders operation, whose name is handed to NetworkService. Each call
 * builds its Retrofit service from the endpoint, timeout, compression and debug flags passed in,
 * and the body comes back as a PlaceOrdersResponse.
 */
package unnamed;

public class PlaceOrdersService extends NetworkService {
    public PlaceOrdersService() {
        super("placeOrders");
    }

    /**
     * Runs synchronously on the calling thread; a failed response is thrown by the base class.
     */
    public PlaceOrdersResponse placeOrders(String appKey, String sessionToken, PlaceOrdersRequestWrapper wrapper, String endpoint, long timeout, boolean compress, boolean isDebug) {
        PlaceOrdersApi service = getRetrofit(endpoint, timeout, compress, isDebug).create(PlaceOrdersApi.class);
        return getResponseBodyOrThrowException(service.placeOrders(appKey, sessionToken, wrapper));
    }
}
