package unnamed;

/**
 * Fetches an application subscription token over the exchange API.
 */
public class SubscriptionTokenFetcher extends ApiOperation {

    public SubscriptionTokenFetcher() {
        super("getApplicationSubscriptionToken");
    }

    public String getToken(
            String appKey,
            String sessionToken,
            int connectionType,
            String connectionId,
            String serviceHostPrefix,
            long timeout,
            boolean isSecure,
            boolean isCompressed) {
        // Errors in the response are thrown instead of being returned.
        return (String) getResponseBodyOrThrowException(((SubscriptionTokenApi) getRetrofit(serviceHostPrefix, timeout, isSecure, isCompressed).create(SubscriptionTokenApi.class)).getToken(appKey, sessionToken, new SubscriptionTokenRequest(connectionType, connectionId)).execute());
    }
}
