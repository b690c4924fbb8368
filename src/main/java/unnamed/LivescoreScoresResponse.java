/*
 * Returns the deserialized result list as it is, with no copying and no null check.
 */
package unnamed;

import java.util.List;

/**
 * The JSON-RPC answer of listScores; its result holds the scores.
 */
public class LivescoreScoresResponse {
    private List<EventUpdateRecord> result;

    public List<EventUpdateRecord> getScores() {
        return result;
    }
}
