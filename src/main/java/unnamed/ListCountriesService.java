/*
 * Fetches countries for a filter. It builds a Retrofit client from the given endpoint and
 * settings, sends both header values, and returns the decoded list.
 */
package unnamed;

import java.util.List;

public class ListCountriesService extends NetworkService {
    public ListCountriesService() {
        super("listCountries");
    }

    /**
     * Runs synchronously on the calling thread; a failed response is thrown by the base class.
     */
    public List<Country> getCountries(String appKey, String sessionToken, CountriesRequestWrapper wrapper, String endpoint, long timeout, boolean compress, boolean isDebug) {
        // The client and proxy are rebuilt on every call, so each call may use different settings.
        CountriesApi service = getRetrofit(endpoint, timeout, compress, isDebug).create(CountriesApi.class);
        return getResponseBodyOrThrowException(service.listCountries(appKey, sessionToken, wrapper));
    }
}
