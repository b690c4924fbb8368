/*
 * Collects EventSequenceId pairs of event id and time in insertion order; getKeys returns the live
 * backing list, so callers' changes affect it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class IncidentKeys {

    private List<EventSequenceId> updateKeys;

    public IncidentKeys() {
        updateKeys = new ArrayList<>();
    }

    public void addKey(long nextEventId, long nextEventTimeMillis) {
        updateKeys.add(new EventSequenceId(nextEventId, nextEventTimeMillis));
    }

    public List<EventSequenceId> getKeys() {
        return updateKeys;
    }
}
