/*
 * Copies one EventUpdate into fixed fields: ids stored as longs, status and response code kept,
 * and each incident wrapped in an UpdatePayload under the same key. While copying, it records the
 * highest update sequence found in any incident.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Holder of particular event's snapshot
 */

public class EventSnapshot {
    private long eventId;
    private String eventStatus;
    private long eventTypeId;
    private HashMap<Long, UpdatePayload> incidents;
    private String responseCode;
    private long mLatestSequenceNumber;

    public EventSnapshot(EventUpdate eventUpdate){
        eventId = Long.valueOf(eventUpdate.getEventId());
        responseCode = eventUpdate.getResponseCode();
        // Without a type id the field stays 0.
        if(eventUpdate.getEventTypeId() != null)
            eventTypeId = Long.valueOf(eventUpdate.getEventTypeId());
        eventStatus = eventUpdate.getEventStatus();
        incidents = new HashMap<>();

        // With no incidents the map stays empty and the latest sequence stays 0.
        if(eventUpdate.getIncidents() != null)
            for (Map.Entry<Long, IncidentUpdate> entry : eventUpdate.getIncidents().entrySet()) {
                UpdatePayload incidentsTemp = new UpdatePayload(entry.getValue());
                incidents.put(entry.getKey(), incidentsTemp);
                // The maximum starts at 0, so sequences 3, 7 and 5 give 7, and sequences that are
                // all negative leave it at 0.
                if (incidentsTemp.getUpdateContext().getUpdateSequence() > mLatestSequenceNumber)
                    mLatestSequenceNumber = incidentsTemp.getUpdateContext().getUpdateSequence();
            }
    }

    public long getEventId() {
        return eventId;
    }

    public String getEventStatus() {
        return eventStatus;
    }

    public long getEventTypeId() {
        return eventTypeId;
    }

    /**
     * Returns the snapshot's own map, so changes made by callers change this snapshot.
     */
    public HashMap<Long, UpdatePayload> getIncidents() {
        return incidents;
    }

    public long getLatesSequenceNumber() {
        return mLatestSequenceNumber;
    }

    public String getResponseCode() {
        return responseCode;
    }
}
