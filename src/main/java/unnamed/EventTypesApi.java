package unnamed;

import java.util.List;

public interface EventTypesApi {

	/**
	 * Both headers go on every request; the body wrapper carries the query filter.
	 */
	@PostRequest(value = "exchange/betting/rest/v1.0/listEventTypes/")
	ApiCall<List<EventType>> listEventTypes(@HeaderValue(value = "X-Application") String appKey, @HeaderValue(value = "X-Authentication") String sessionToken,
 @RequestContent EventTypesRequestWrapper wrapper);
}
