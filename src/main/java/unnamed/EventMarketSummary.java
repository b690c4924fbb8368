/*
 * Holds an event's details, wrapped as EventDetails, together with its market count, both taken
 * from an Event when built.
 */
package unnamed;

public class EventMarketSummary {
    private EventDetails mEvent;
    private int mMarketCount;

    public EventMarketSummary(Event event) {
        mEvent = new EventDetails(event.getEvent());
        mMarketCount = event.getMarketCount();
    }

    public EventDetails getEvent() {
        return mEvent;
    }

    public int getMarketCount() {
        return mMarketCount;
    }
}
