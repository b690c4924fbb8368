/*
 * Fetches an application subscription token. Each call builds a Retrofit TokenApi from the host
 * prefix, timeout, and security and compression flags. It sends the connection type and id as the
 * request body, with the app key and session token as credentials, and returns the response body
 * as a String.
 */
package unnamed;

public class SubscriptionTokenFetcher extends NetworkService {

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
        // The Retrofit service is created anew on every call. A failed response surfaces as the
        // exception from `getResponseBodyOrThrowException` rather than a null token.
        return (String) getResponseBodyOrThrowException(((TokenApi) getRetrofit(serviceHostPrefix, timeout, isSecure, isCompressed).create(TokenApi.class)).getToken(appKey, sessionToken, new SubscriptionTokenRequest(connectionType, connectionId)));
    }
}
