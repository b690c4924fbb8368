/*
 * A Retrofit interface with two POST calls to the same JSON-RPC path. The body wrapper selects the
 * method, so both calls share one URL and differ only in the request and reply types.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The scores service's JSON-RPC calls; both header values are sent as given.
 */
public interface LivescoreApi {
    @POST("exchange/scores/json-rpc/v1/")
    Call<LivescoreIncidentsResponse> listIncidents(@Header("X-Application") String appKey, @Header("X-Authentication") String sessionToken, @Body LivescoreIncidentsRequestWrapper wrapper);

    /**
     * Matches listIncidents except for the body it sends and the reply it decodes.
     */
    @POST("exchange/scores/json-rpc/v1/")
    Call<LivescoreRaceDetailsResponse> raceDetails(@Header("X-Application") String appKey, @Header("X-Authentication") String sessionToken, @Body LivescoreRaceDetailsRequestWrapper wrapper);
}
