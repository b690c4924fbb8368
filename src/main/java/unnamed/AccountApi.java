/*
 * Declares the exchange's three account calls for Retrofit. Each returns a Call that does nothing
 * until it is executed, and the paths are relative to the base URL the Retrofit was built with.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The exchange's account operations; both headers go on every call.
 */
public interface AccountApi {
    @POST("exchange/account/rest/v1.0/getAccountDetails/")
    Call<AccountDetailsResponse> getAccountDetails(@Header("X-Application") String appKey, @Header("X-Authentication") String sessionToken);

    @POST("exchange/account/rest/v1.0/getAccountFunds/")
    Call<AccountFundsResponse> getAccountFunds(@Header("X-Application") String appKey, @Header("X-Authentication") String sessionToken);

    /**
     * Only the statement call has a body: the query built from a TransactionQuery.
     */
    @POST("exchange/account/rest/v1.0/getAccountStatement/")
    Call<AccountStatementResponse> getAccountStatement(@Header("X-Application") String appKey, @Header("X-Authentication") String sessionToken, @Body AccountStatementWrapper wrapper);
}
