package unnamed;

import java.util.List;

/**
 * Exchange endpoint that lists countries for a session.
 */
public interface CountriesApi {
    @PostEndpoint("exchange/betting/rest/v1.0/listCountries/")
    ApiCall<List<Country>> listCountries(
            @HeaderValue("X-Application") String appKey,
            @HeaderValue("X-Authentication") String sessionToken,
            @BodyParam CountriesRequestWrapper wrapper);
}
