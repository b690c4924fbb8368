/*
 * Retrofit interface for replacing orders. Calling the method only builds a Call; nothing is sent
 * until it is executed or enqueued.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ReplaceOrdersApi {
    /**
     * The application key and session token are sent as HTTP headers.
     */
    @POST("exchange/betting/rest/v1.0/replaceOrders/")
    Call<ReplaceOrdersResponse> replaceOrders(
        @Header("X-Application") String appKey,
        @Header("X-Authentication") String sessionToken,
        @Body ReplaceOrdersRequestWrapper replaceOrdersRequestWrapper
    );
}
