package unnamed;

/**
 * Both header values are sent as given with each scores request.
 */
public interface ScoresApi {
    @PostPath("exchange/scores/json-rpc/v1/")
    ApiCall<LivescoreScoresResponse> listScores(@HeaderValue("X-Application") String str, @HeaderValue("X-Authentication") String str2, @JsonBody LivescoreScoresRequestWrapper livescoreScoresRequestWrapper);
}
