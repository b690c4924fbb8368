/*
 * Fetches competitions for a filter. It builds a Retrofit client from the given endpoint and
 * settings, sends the call with both header values, and returns the decoded list.
 */
package unnamed;

import java.util.List;

public class ListCompetitionsService extends NetworkService {
    public ListCompetitionsService() {
        super("listCompetitions");
    }

    /**
     * Runs synchronously on the calling thread; a failed response is thrown by the base class.
     */
    public List<CompetitionResult> getCompetitions(String appKey, String sessionToken, CompetitionsRequestWrapper wrapper, String endpoint, long timeout, boolean compress, boolean isDebug) {
        // The client and proxy are rebuilt on every call, so each call may use different settings.
        CompetitionsApi service = getRetrofit(endpoint, timeout, compress, isDebug).create(CompetitionsApi.class);
        return getResponseBodyOrThrowException(service.listCompetitions(appKey, sessionToken, wrapper));
    }
}
