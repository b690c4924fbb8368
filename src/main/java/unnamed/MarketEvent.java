/*
 * Holds one event's data taken from an EventUpdateRecord, with a getter and setter for each field.
 * The constructor copies the ids, response code and status, and wraps the update context in a
 * StreamUpdate. It keeps the record's values map, or an empty HashMap when that map is null.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * MarketEvent Object dto class.
 */
public class MarketEvent {

    private String responseCode;
    private long eventTypeId;
    private long eventId;
    private String eventStatus;
    private Map<String, String> values;
    private StreamUpdate updateContext;

    public MarketEvent(EventUpdateRecord event) {
        this.eventId = (Long.valueOf(event.getEventId()));
        this.responseCode = event.getResponseCode();
        // A null type id leaves eventTypeId at 0.
        if (event.getEventTypeId() != null) {
            this.eventTypeId = (Long.valueOf(event.getEventTypeId()));
        }
        if (event.getEventStatus() != null) {
            this.eventStatus = (event.getEventStatus());
        }
        // updateContext stays null when the record has none.
        if (event.getUpdateContext() != null) {
            this.updateContext = (new StreamUpdate(event.getUpdateContext()));
        }
        if (event.getValues() != null) {
            // The record's map is kept by reference, not copied, so later changes to it show here.
            this.values = event.getValues();
        } else {
            this.values = new HashMap<>();
        }
    }

    /**
     * @return The responseCode
     */
    public String getResponseCode() {
        return responseCode;
    }

    /**
     * @param responseCode The responseCode
     */
    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    /**
     * @return The eventTypeId
     */
    public long getEventTypeId() {
        return eventTypeId;
    }

    /**
     * @param eventTypeId The eventTypeId
     */
    public void setEventTypeId(long eventTypeId) {
        this.eventTypeId = eventTypeId;
    }

    /**
     * @return The eventId
     */
    public long getEventId() {
        return eventId;
    }

    /**
     * @param eventId The eventId
     */
    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    /**
     * @return The updateContext
     */
    public StreamUpdate getUpdateContext() {
        return updateContext;
    }

    /**
     * @param updateContext The updateContext
     */
    public void setUpdateContext(StreamUpdate updateContext) {
        this.updateContext = updateContext;
    }

    /**
     * @return The eventStatus
     */
    public String getEventStatus() {
        return eventStatus;
    }

    /**
     * @param eventStatus The EventStatus
     */
    public void setEventStatus(String eventStatus) {
        this.eventStatus = eventStatus;
    }

    /**
     * @return values
     */
    public Map<String, String> getValues() {
        return values;
    }

    /**
     * @param values The score values
     */
    public void setValues(HashMap<String, String> values) {
        // Unlike the constructor, this accepts null, after which getValues returns null.
        this.values = values;
    }
}
