/*
 * Fetches live-score incidents. It builds a Retrofit client from the given endpoint and settings,
 * makes the JSON-RPC call, and returns the decoded reply.
 */
package unnamed;

public class LivescoreListIncidentsService extends NetworkService {
    public LivescoreListIncidentsService() {
        super("LivescoreListIncidents");
    }

    /**
     * Runs synchronously on the calling thread; a failed response is thrown by the base class.
     */
    public LivescoreIncidentsResponse getListIncidents(String appKey, String sessionToken, LivescoreIncidentsRequestWrapper wrapper, String endpoint, long timeout, boolean compress, boolean isDebug) {
        // The client and proxy are rebuilt on every call, so each call may use different settings.
        LivescoreApi service = getRetrofit(endpoint, timeout, compress, isDebug).create(LivescoreApi.class);
        return getResponseBodyOrThrowException(service.listIncidents(appKey, sessionToken, wrapper));
    }
}
