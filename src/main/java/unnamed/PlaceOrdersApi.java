/*
 * Retrofit interface posting a place-orders request, sending the application key and session token
 * as headers.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface PlaceOrdersApi {

    @POST("exchange/betting/rest/v1.0/placeOrders/")
    Call<PlaceOrdersResponse> placeOrders(@Header("X-Application") String appKey, @Header("X-Authentication") String sessionToken, @Body PlaceOrdersRequestWrapper body);
}
