/*
 * Fetches one page of the account statement with a blocking request. The wrapper carries the
 * paging, the date range, the item type and the wallet.
 */
package unnamed;

public class AccountStatementService extends NetworkService {
    public AccountStatementService() {
        super("getAccountStatement");
    }

    /**
     * Runs synchronously on the calling thread; a failed response is thrown by the base class.
     */
    public AccountStatementResponse getAccountStatement(String appKey, String sessionToken, AccountStatementWrapper wrapper, String endpoint, long timeout, boolean compress, boolean isDebug) {
        AccountApi service = getRetrofit(endpoint, timeout, compress, isDebug).create(AccountApi.class);
        // The wrapper is sent as the request body.
        return getResponseBodyOrThrowException(service.getAccountStatement(appKey, sessionToken, wrapper));
    }
}
