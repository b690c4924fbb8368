/*
 * Fetches the account funds with one blocking request through AccountApi, using the given
 * endpoint, timeout, compression and debug settings.
 */
package unnamed;

public class AccountFundsService extends NetworkService {
    public AccountFundsService() {
        super("getAccountFunds");
    }

    /**
     * Runs synchronously on the calling thread; a failed response is thrown by the base class.
     */
    public AccountFundsResponse getAccountFunds(String appKey, String sessionToken, String endpoint, long timeout, boolean compress, boolean isDebug) {
        AccountApi service = getRetrofit(endpoint, timeout, compress, isDebug).create(AccountApi.class);
        return getResponseBodyOrThrowException(service.getAccountFunds(appKey, sessionToken));
    }
}
