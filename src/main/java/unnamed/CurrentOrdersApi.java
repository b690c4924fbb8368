/*
 * A Retrofit declaration of the listCurrentOrders POST; running the returned Call sends the
 * request and yields a CurrentOrdersResponse.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface CurrentOrdersApi {
    /**
     * Both headers are required by the endpoint; the request body is sent as given.
     */
    @POST("exchange/betting/rest/v1.0/listCurrentOrders/")
    Call<CurrentOrdersResponse> listCurrentOrders(@Header("X-Application") String appKey, @Header("X-Authentication") String sessionToken, @Body CurrentOrdersRequestWrapper request);
}
