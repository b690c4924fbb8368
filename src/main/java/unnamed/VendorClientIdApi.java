/*
 * Retrofit description of a POST with no body whose answer body is returned as a String.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface VendorClientIdApi {
    /**
     * Only the session token is sent; the answer is the vendor client id as plain text.
     */
    @POST("exchange/account/rest/v1.0/getVendorClientId/")
    Call<String> getVendorClientId(@Header("X-Authentication") String sessionToken);
}
