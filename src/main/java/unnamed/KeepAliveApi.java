/*
 * Retrofit description of the keep-alive call; an instance comes from Retrofit.create.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface KeepAliveApi {
    /**
     * Both headers go on every call; there is no body.
     */
    @POST("api/keepAlive")
    Call<KeepAliveResponse> keepAlive(@Header("X-Application") String appKey, @Header("X-Authentication") String sessionToken);
}
