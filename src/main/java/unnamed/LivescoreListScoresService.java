/*
 * Fetches live scores. It builds a Retrofit client from the given endpoint and settings, makes the
 * call through ScoresApi, and returns the decoded reply.
 */
package unnamed;

public class LivescoreListScoresService extends NetworkService {
    public LivescoreListScoresService() {
        super("LivescoreListScores");
    }

    /**
     * Runs synchronously on the calling thread; a failed response is thrown by the base class.
     */
    public LivescoreScoresResponse getListScores(String appKey, String sessionToken, LivescoreScoresRequestWrapper wrapper, String endpoint, long timeout, boolean compress, boolean isDebug) {
        // The client and proxy are rebuilt on every call, so each call may use different settings.
        ScoresApi service = getRetrofit(endpoint, timeout, compress, isDebug).create(ScoresApi.class);
        return getResponseBodyOrThrowException(service.listScores(appKey, sessionToken, wrapper));
    }
}
