package unnamed;

import java.util.List;

/**
 * Both headers must be sent on every call: the application key and the session token.
 */
public interface CompetitionsApi {
    @ApiPath("exchange/betting/rest/v1.0/listCompetitions/")
    ApiCall<List<Competition>> listCompetitions(@Header("X-Application") String applicationKey, @Header("X-Authentication") String sessionToken, @Body CompetitionsRequestWrapper competitionsRequestWrapper);
}
