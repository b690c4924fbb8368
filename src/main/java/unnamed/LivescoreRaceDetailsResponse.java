/*
 * A decoded JSON-RPC reply; getScores returns its list of race details, which is null until
 * filled.
 */
package unnamed;

import java.util.List;

/**
 * The JSON-RPC answer of listRaceDetails; its result holds the race details.
 */
public class LivescoreRaceDetailsResponse {
    private List<RaceDetailsResponse> result;

    public List<RaceDetailsResponse> getScores() {
        return result;
    }
}
