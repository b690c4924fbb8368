/*
 * Retrofit declaration of one POST call: Retrofit builds the implementation, sends the two keys as
 * headers and the wrapper as the JSON body, and converts the reply into a list.
 */
package unnamed;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface MarketProfitAndLossApi {
    /**
     * Both headers go on every request; the body wrapper carries the markets and options.
     */
    @POST("exchange/betting/rest/v1.0/listMarketProfitAndLoss/")
    Call<List<MarketProfitAndLoss>> listMarketProfitAndLoss(@Header("X-Application") String appKey, @Header("X-Authentication") String sessionToken, @Body MarketProfitAndLossRequestWrapper wrapper);
}
