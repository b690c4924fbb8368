/*
 * Retrofit service that POSTs a scores request body to the JSON-RPC path with application and
 * authentication headers and returns an unexecuted Call.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ScoresApi {
    @POST("exchange/scores/json-rpc/v1/")
    Call<LivescoreScoresResponse> listScores(@Header("X-Application") String str, @Header("X-Authentication") String str2, @Body LivescoreScoresRequestWrapper livescoreScoresRequestWrapper);
}
