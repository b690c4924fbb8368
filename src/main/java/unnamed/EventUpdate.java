/*
 * Holds one event of an incidents response, read through getters. The converter fills every field,
 * and none of them has a default.
 */
package unnamed;

import java.util.HashMap;

/**
 * One event of listIncidents as the exchange sends it, with its incidents keyed by sequence.
 */
public class EventUpdate {
    private String eventId;
    private String responseCode;
    private String eventTypeId;
    private String eventStatus;
    /**
     * Keyed by each incident's sequence number; null when the response carried no incidents, and
     * the getter hands back this same map.
     */
    private HashMap<Long,IncidentUpdate> incidents;

    public String getEventId() {
        return eventId;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getEventTypeId() {
        return eventTypeId;
    }

    public String getEventStatus() {
        return eventStatus;
    }

    public HashMap<Long,IncidentUpdate> getIncidents() {
        return incidents;
    }
}
