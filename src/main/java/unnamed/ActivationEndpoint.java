/*
 * Declares the single Retrofit call that activates an application subscription for the logged-in
 * session; unlike AccountApi, it sends no application key header.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ActivationEndpoint {
    /**
     * The session token goes in the X-Authentication header and the subscription token in the
     * body; the answer is the activation status as plain text.
     */
    @POST("exchange/account/rest/v1.0/activateApplicationSubscription/")
    Call<String> activate(@Header("X-Authentication") String sessionToken, @Body SubscriptionHandle subscriptionHandle);
}
