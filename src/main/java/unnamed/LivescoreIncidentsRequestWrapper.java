/*
 * JSON-RPC 2.0 envelope for the listIncidents scores call, with parameters built from the event
 * update keys.
 */
package unnamed;

import java.util.ArrayList;

public class LivescoreIncidentsRequestWrapper {

    private final String jsonrpc = "2.0";
    private final String method = "ScoresAPING/v1.0/listIncidents";
    private final int id = 1;
    private IncidentKeys params;

    public LivescoreIncidentsRequestWrapper(UpdateKeysContainer updatekeys) {
        params = new IncidentKeys();

        // Each key adds its event id and last processed sequence number; an empty list leaves
        // params with no keys, and a null container throws NullPointerException.
        ArrayList<UpdateKey> updates = updatekeys.getUpdateKeys();
        for (UpdateKey update : updates) {
            params.addKey(update.getEventId(), update.getLastUpdateSequenceProcessed());
        }
    }

    /**
     * @return 1
     */
    public int getId() {
        return id;
    }

    /**
     * @return the incident keys of the request
     */
    public IncidentKeys getParams() {
        return params;
    }

    /**
     * @return "2.0"
     */
    public String getJsonrpc() {
        return jsonrpc;
    }

    /**
     * @return "ScoresAPING/v1.0/listIncidents"
     */
    public String getMethod() {
        return method;
    }

}
