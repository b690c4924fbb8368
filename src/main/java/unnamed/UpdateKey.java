/*
 * An immutable pair of longs: an event id and the last update sequence handled for it, set once in
 * the constructor and read through the getters.
 */
package unnamed;

/**
 * An event id with the last update sequence already processed for it.
 */
public class UpdateKey {
    private long eventId;
    private long lastUpdateSequenceProcessed;

    public UpdateKey(long eventId, long lastUpdateSequenceProcessed) {
        this.eventId = eventId;
        this.lastUpdateSequenceProcessed = lastUpdateSequenceProcessed;
    }

    public long getEventId() {
        return eventId;
    }

    public long getLastUpdateSequenceProcessed() {
        return lastUpdateSequenceProcessed;
    }
}
