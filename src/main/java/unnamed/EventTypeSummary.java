/*
 * Copies an event type item into a summary that cannot change, wrapping its named item in an
 * EventTypeInfo and keeping its market count.
 */
package unnamed;

/**
 * An event type with its market count, copied from the listEventTypes item.
 */
public class EventTypeSummary {
    private final EventTypeInfo mEventType;
    private final int mMarketCount;

    public EventTypeSummary(EventType eventType) {
        // The item's NamedItem is handed on as it is, so a missing eventType reaches EventTypeInfo
        // as null.
        mEventType = new EventTypeInfo(eventType.getEventType());
        mMarketCount = eventType.getMarketCount();
    }

    public EventTypeInfo getEventType() {
        return mEventType;
    }

    public int getMarketCount() {
        return mMarketCount;
    }
}
