/*
 * Network service registered as LivescoreRaceDetails. Each call builds a Retrofit client from that
 * call's base URL, timeout and DNS flags, requests race details, and returns the response body or
 * throws.
 */
package unnamed;

public class LivescoreRaceDetailsService extends NetworkService {

    public LivescoreRaceDetailsService() {
        super("LivescoreRaceDetails");
    }

    public LivescoreRaceDetailsResponse getRaceDetails(final String id, final String locale, final LivescoreRaceDetailsRequestWrapper p, final String baseUrl, final long readTimeout, final boolean autoBind, final boolean useFixedDns) {
        LivescoreApi service = getRetrofit(baseUrl, readTimeout, autoBind, useFixedDns).create(LivescoreApi.class);
        return getResponseBodyOrThrowException(service.raceDetails(id, locale, p));
    }
}
