/*
 * A plain holder of four text values. With no setters and no constructor arguments, its fields can
 * only be filled by reflection, and each getter returns null for a field that was never set.
 */
package unnamed;

/**
 * The update context of a score or incident as the exchange sends it.
 */
public class UpdateContext {
    private String updateSequence;
    private String updateType;
    private String lastUpdated;
    private String eventTime;

    public String getUpdateSequence() {
        return updateSequence;
    }

    public String getUpdateType() {
        return updateType;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public String getEventTime() {
        return eventTime;
    }
}
