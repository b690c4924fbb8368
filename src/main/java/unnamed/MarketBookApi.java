/*
 * Retrofit declaration of listMarketBook: the wrapper is serialized as the JSON body, and the
 * answer is parsed as a list of MarketBook.
 */
package unnamed;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface MarketBookApi {
    /**
     * Both headers go on every request; the body wrapper carries the markets and projections.
     */
    @POST("exchange/betting/rest/v1.0/listMarketBook/")
    Call<List<MarketBook>> listMarketBook(@Header("X-Application") String appKey, @Header("X-Authentication") String sessionToken, @Body MarketBookRequestWrapper wrapper);
}
