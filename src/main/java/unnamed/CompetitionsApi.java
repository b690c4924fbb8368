/*
 * Retrofit interface that POSTs a competitions request to the betting REST endpoint, with the
 * application key and session token as headers, and returns a list of CompetitionResult.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import java.util.List;

public interface CompetitionsApi {
    @POST("exchange/betting/rest/v1.0/listCompetitions/")
    Call<List<CompetitionResult>> listCompetitions(@Header("X-Application") String applicationKey, @Header("X-Authentication") String sessionToken, @Body CompetitionsRequestWrapper competitionsRequestWrapper);
}
