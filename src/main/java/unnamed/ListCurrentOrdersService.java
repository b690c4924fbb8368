/*
 * Fetches the user's current orders. It builds a Retrofit client from the given endpoint and
 * settings, makes the call, and returns the decoded response.
 */
package unnamed;

public class ListCurrentOrdersService extends NetworkService {
    public ListCurrentOrdersService() {
        super("listCurrentOrders");
    }

    /**
     * Runs synchronously on the calling thread; a failed response is thrown by the base class.
     */
    public CurrentOrdersResponse getCurrentOrders(String appKey, String sessionToken, CurrentOrdersRequestWrapper wrapper, String endpoint, long timeout, boolean compress, boolean isDebug) {
        // The client and proxy are rebuilt on every call, so each call may use different settings.
        CurrentOrdersApi service = getRetrofit(endpoint, timeout, compress, isDebug).create(CurrentOrdersApi.class);
        return getResponseBodyOrThrowException(service.listCurrentOrders(appKey, sessionToken, wrapper));
    }
}
