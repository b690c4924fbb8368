/*
 * Wraps each event update from the scores service in an EventSnapshot. A null input leaves the
 * list empty.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class LivescoreIncidentsResult {
    private final List<EventSnapshot> mIncidents = new ArrayList<>();

    public LivescoreIncidentsResult(List<EventUpdate> incidents) {
        if (incidents != null) {
            // One EventSnapshot per event, in input order.
            for (EventUpdate update : incidents) {
                mIncidents.add(new EventSnapshot(update));
            }
        }
    }

    public List<EventSnapshot> getIncidents() {
        // Returns the internal list itself; it is never null, though it may be empty.
        return mIncidents;
    }
}
