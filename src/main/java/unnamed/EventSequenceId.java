/*
 * Pairs an event id with the last update sequence processed for it, keeping both as decimal
 * strings.
 */
package unnamed;

/**
 *  Holds the last update sequence processed for an event
 */
public class EventSequenceId {

    private String eventId;
    private String lastUpdateSequenceProcessed;

    /**
     * Both numbers go through Long.toString, so (42, 7) stores "42" and "7"; the private
     * constructor leaves both null.
     */
    public EventSequenceId(long eventId, long lastSequence) {
        this.eventId = Long.toString(eventId);
        this.lastUpdateSequenceProcessed = Long.toString(lastSequence);
    }

    private EventSequenceId() {
    }

    public String getEventId() {
        return this.eventId;
    }

    public String getLastUpdateSequenceProcessed() {
        return this.lastUpdateSequenceProcessed;
    }
}
