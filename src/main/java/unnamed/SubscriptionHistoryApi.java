/*
 * Retrofit endpoint that POSTs vendor credentials, sends the session token as X-Authentication,
 * and returns a list of subscription history entries.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import java.util.ArrayList;

public interface SubscriptionHistoryApi {
    @POST("exchange/account/rest/v1.0/getApplicationSubscriptionHistory/")
    Call<ArrayList<SubscriptionHistoryEntry>> getHistory(@Header("X-Authentication") String sessionToken, @Body VendorCredentials credentials);
}
