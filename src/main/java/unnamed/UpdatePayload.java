/*
 * Snapshot of an IncidentUpdate: its update context is wrapped in a new StreamUpdate, and its
 * values map is stored as returned, without being copied here; a null message throws.
 */
package unnamed;

import java.util.HashMap;

public class UpdatePayload {

    private StreamUpdate updateContext;

    private HashMap<String, String> values;

    public UpdatePayload(IncidentUpdate updateMessage) {
        updateContext = new StreamUpdate(updateMessage.getUpdateContext());
        values = updateMessage.getValues();
    }

    public StreamUpdate getUpdateContext() {
        return updateContext;
    }

    public HashMap<String, String> getValues() {
        return values;
    }
}
