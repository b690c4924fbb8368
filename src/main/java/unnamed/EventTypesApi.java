/*
 * Declares a Retrofit POST call that sends the wrapped request body with application-key and
 * session headers and returns a list of EventType.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import java.util.List;

public interface EventTypesApi {

	@POST("exchange/betting/rest/v1.0/listEventTypes/")
	Call<List<EventType>> listEventTypes(@Header("X-Application") String appKey, @Header("X-Authentication") String sessionToken,
 @Body EventTypesRequestWrapper wrapper);
}
