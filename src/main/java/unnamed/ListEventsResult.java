/*
 * Converts each service event into an EventMarketSummary, in input order, and keeps them in a
 * list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ListEventsResult {
    private final List<EventMarketSummary> mEvents = new ArrayList<>();

    /**
     * A null or empty input leaves an empty, non-null list.
     */
    public ListEventsResult(List<Event> events) {
        if (events == null) {
            return;
        }
        for (Event event : events) {
            mEvents.add(new EventMarketSummary(event));
        }
    }

    public List<EventMarketSummary> getEventsList() {
        // Returns the internal list itself, not a copy.
        return mEvents;
    }
}
