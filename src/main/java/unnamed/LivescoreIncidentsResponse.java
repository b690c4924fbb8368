/*
 * A decoded JSON-RPC reply; getScores returns its result list, which is null until filled.
 */
package unnamed;

import java.util.List;

/**
 * The JSON-RPC answer of listIncidents; its result holds the events with their incidents.
 */
public class LivescoreIncidentsResponse {
    private List<EventUpdate> result;

    public List<EventUpdate> getScores() {
        return result;
    }
}
