/*
 * Retrofit service that POSTs a wrapped request to listCountries, passing the application key and
 * session token as headers, and returns the list of countries.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import java.util.List;

public interface CountriesApi {
    @POST("exchange/betting/rest/v1.0/listCountries/")
    Call<List<Country>> listCountries(
            @Header("X-Application") String appKey,
            @Header("X-Authentication") String sessionToken,
            @Body CountriesRequestWrapper wrapper);
}
