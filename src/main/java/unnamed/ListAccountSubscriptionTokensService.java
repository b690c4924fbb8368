/*
 * Wraps the token-listing call. It builds a Retrofit client for the given endpoint and settings,
 * makes the call, and returns the decoded applications.
 */
package unnamed;

import java.util.List;

public class ListAccountSubscriptionTokensService extends NetworkService {
    public ListAccountSubscriptionTokensService() {
        // Passes this call's name to NetworkService.
        super("listAccountSubscriptionTokens");
    }

    /**
     * Runs synchronously on the calling thread; a failed response is thrown by the base class.
     */
    public List<ApplicationInfo> listAccountSubscriptionTokens(String appKey, String sessionToken, String endpoint, long timeout, boolean compress, boolean isDebug) {
        // A new client and API proxy are built on every call, so the endpoint, timeout,
        // compression and debug flag may differ from one call to the next.
        ListAccountSubscriptionTokensApi service = getRetrofit(endpoint, timeout, compress, isDebug).create(ListAccountSubscriptionTokensApi.class);
        return getResponseBodyOrThrowException(service.listAccountSubscriptionTokens(appKey, sessionToken));
    }
}
