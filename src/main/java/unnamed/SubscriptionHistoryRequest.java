/*
 * Fetches a vendor's application subscription history. It builds a Retrofit client for the given
 * endpoint, timeout, SSL and compression options, and sends the key with email and password
 * credentials. The response body is returned as a list, and failures are left to
 * getResponseBodyOrThrowException.
 */
package unnamed;

import java.util.ArrayList;

public class SubscriptionHistoryRequest extends NetworkService {
    public SubscriptionHistoryRequest() {
        super("getApplicationSubscriptionHistory");
    }

    public ArrayList<SubscriptionHistoryEntry> getSubscriptionHistory(
            String key,
            String email,
            String password,
            String backendEndpoint,
            long timeoutMillis,
            boolean verifySsl,
            boolean compressRequest)
    {
        SubscriptionHistoryApi api = (SubscriptionHistoryApi) getRetrofit(
                backendEndpoint, timeoutMillis, verifySsl, compressRequest
        ).create(SubscriptionHistoryApi.class);

        VendorCredentials credentials = new VendorCredentials(email, password);

        // The body is cast without a check, so its element types are not verified here.
        return (ArrayList) getResponseBodyOrThrowException(api.getHistory(key, credentials));
    }
}
