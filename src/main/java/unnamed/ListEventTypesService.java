/*
 * Fetches event types through a Retrofit client built from the last four parameters. The call is
 * passed to getResponseBodyOrThrowException and its result is cast to a list.
 */
package unnamed;

import java.util.List;

public class ListEventTypesService extends NetworkService {
    public ListEventTypesService() {
        super("listEventTypes");
    }

    public List<EventType> getEventTypesList(String str, String str2, EventTypesRequestWrapper eventTypesRequestWrapper, String str3, long j, boolean z, boolean z2) {
        return (List) getResponseBodyOrThrowException(getRetrofit(str3, j, z, z2).create(EventTypesApi.class).listEventTypes(str, str2, eventTypesRequestWrapper));
    }
}
