package unnamed;

/**
 * Event details paired with the number of markets under that event.
 */
public class Event {

    private EventDetails event;
    private int marketCount;

    public EventDetails getEvent() {
        return event;
    }

    public int getMarketCount() {
        return marketCount;
    }
}
