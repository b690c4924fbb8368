/*
 * Retrofit declaration of one POST call: Retrofit sends both keys as headers and the wrapper as
 * the body, and converts the reply into a list.
 */
package unnamed;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface MarketTypesApi {
    /**
     * Both headers go on every request; the body wrapper carries the query filter.
     */
    @POST("exchange/betting/rest/v1.0/listMarketTypes/")
    Call<List<MarketType>> listMarketTypes(@Header("X-Application") String appKey, @Header("X-Authentication") String sessionToken, @Body MarketTypesRequestWrapper wrapper);
}
