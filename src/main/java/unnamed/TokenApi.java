/*
 * A Retrofit interface with one POST call for an application subscription token, sending the
 * application key and session token as headers and the request as the body.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface TokenApi {
    @POST("exchange/account/rest/v1.0/getApplicationSubscriptionToken/")
    Call<String> getToken(@Header("X-Application") String applicationKey,
                             @Header("X-Authentication") String sessionToken,
                             @Body SubscriptionTokenRequest tokenRequest);
}
