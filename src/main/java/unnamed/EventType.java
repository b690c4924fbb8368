/*
 * Holds one item of the event types response, read through getters only; the response converter
 * fills both fields.
 */
package unnamed;

/**
 * One item of listEventTypes as the exchange sends it.
 */
public class EventType {
    private NamedItem eventType;
    private int marketCount;

    public NamedItem getEventType() {
        return eventType;
    }

    public int getMarketCount() {
        return marketCount;
    }
}
