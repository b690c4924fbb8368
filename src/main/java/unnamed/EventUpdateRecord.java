/*
 * Read-only holder for one event update: ids, status, response code, an UpdateContext and a string
 * map of values. The class never assigns its fields, so each stays null unless set from outside.
 */
package unnamed;

import java.util.HashMap;

public class EventUpdateRecord {
    private String eventId;
    private String eventStatus;
    private String eventTypeId;
    private String responseCode;
    private UpdateContext updateContext;
    private HashMap<String, String> values;

    public String getEventId() {
        return eventId;
    }

    public String getEventStatus() {
        return eventStatus;
    }

    public String getEventTypeId() {
        return eventTypeId;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public UpdateContext getUpdateContext() {
        return updateContext;
    }

    public HashMap<String, String> getValues() {
        return values;
    }
}
