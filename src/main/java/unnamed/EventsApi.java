/*
 * Declares the listEvents call for Retrofit: a POST whose JSON body is the wrapper and whose
 * answer is the list of events.
 */
package unnamed;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface EventsApi {
    /**
     * Both headers go on every request; the body wrapper carries the query filter.
     */
    @POST("exchange/betting/rest/v1.0/listEvents/")
    Call<List<Event>> listEvents(@Header("X-Application") String appKey, @Header("X-Authentication") String sessionToken, @Body EventsRequestWrapper wrapper);
}
