/*
 * Read-only holder: no constructor or setter fills the fields, so both stay null unless they are
 * set reflectively.
 */
package unnamed;

import java.util.HashMap;

/**
 * One incident as the exchange sends it: its update context and values.
 */
public class IncidentUpdate {
    private UpdateContext updateContext;
    private HashMap<String,String> values;

    public UpdateContext getUpdateContext() {
        return updateContext;
    }

    public HashMap<String,String> getValues() {
        return values;
    }
}
