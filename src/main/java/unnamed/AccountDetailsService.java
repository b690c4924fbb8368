/*
 * Fetches the account details with one blocking request. It builds a Retrofit for the given
 * endpoint and settings, creates the AccountApi client and returns the response body.
 */
package unnamed;

public class AccountDetailsService extends NetworkService {
    public AccountDetailsService() {
        super("getAccountDetails");
    }

    /**
     * Runs synchronously on the calling thread; a failed response is thrown by the base class.
     */
    public AccountDetailsResponse getAccountDetails(String appKey, String sessionToken, String endpoint, long timeout, boolean compress, boolean isDebug) {
        AccountApi service = getRetrofit(endpoint, timeout, compress, isDebug).create(AccountApi.class);
        return getResponseBodyOrThrowException(service.getAccountDetails(appKey, sessionToken));
    }
}
