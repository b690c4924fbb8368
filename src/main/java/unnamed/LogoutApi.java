/*
 * Retrofit declaration of the logout call; the returned Call does nothing until it is executed or
 * enqueued.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface LogoutApi {
    /**
     * Both headers go on every call; there is no body.
     */
    @POST("api/logout")
    Call<LogoutResponse> logout(@Header("X-Application") String appKey, @Header("X-Authentication") String sessionToken);
}
