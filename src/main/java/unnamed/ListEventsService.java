/*
 * Fetches events for a filter. It builds a Retrofit client from the given endpoint and settings,
 * sends both header values, and returns the decoded list.
 */
package unnamed;

import java.util.List;

public class ListEventsService extends NetworkService {
    public ListEventsService() {
        super("listEvents");
    }

    /**
     * Runs synchronously on the calling thread; a failed response is thrown by the base class.
     */
    public List<Event> getEventList(String appKey, String sessionToken, EventsRequestWrapper wrapper, String endpoint, long timeout, boolean compress, boolean isDebug) {
        // The client and proxy are rebuilt on every call, so each call may use different settings.
        EventsApi service = getRetrofit(endpoint, timeout, compress, isDebug).create(EventsApi.class);
        return getResponseBodyOrThrowException(service.listEvents(appKey, sessionToken, wrapper));
    }
}
