/*
 * Wraps each event type from the service in an EventTypeSummary, keeping the input order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ListEventTypesResult {
    private final List<EventTypeSummary> mEventTypes = new ArrayList<>();

    /**
     * A null or empty input leaves an empty, non-null list.
     */
    public ListEventTypesResult(List<EventType> eventTypes) {
        if (eventTypes == null) {
            // Returning early leaves the list empty but still non-null.
            return;
        }
        for (EventType eventType : eventTypes) {
            // One summary per input element; each element is passed to the EventTypeSummary
            // constructor as is.
            mEventTypes.add(new EventTypeSummary(eventType));
        }
    }

    /**
     * Returns the internal list itself, so callers may sort it in place.
     */
    public List<EventTypeSummary> getEventsList() {
        return mEventTypes;
    }
}
