/*
 * Holds one stream update's sequence number, update type, event time and last-updated time, all
 * copied from an UpdateContext when it is built. Only the last-updated value is converted, from a
 * string to a LocalDateTime through DateUtil.parseISOString; the event time stays a string.
 * Setters can change every field afterwards, so an instance can drift from the context it came
 * from.
 */
package unnamed;

import java.time.LocalDateTime;

public class StreamUpdate {
    private long updateSequence;
    private String updateType;
    private LocalDateTime lastUpdated;
    private String eventTime;

    public StreamUpdate(UpdateContext streamDataLog) {
        super();
        this.eventTime = streamDataLog.getEventTime();
        this.updateType = streamDataLog.getUpdateType();
        this.updateSequence = Long.valueOf(streamDataLog.getUpdateSequence());
        // The conversion happens once, in the constructor; a later setLastUpdated takes an
        // already-parsed LocalDateTime.
        this.lastUpdated = DateUtil.parseISOString(streamDataLog.getLastUpdated());
    }

    public String getEventTime() {
        return this.eventTime;
    }

    public LocalDateTime getLastUpdated() {
        return this.lastUpdated;
    }

    public long getUpdateSequence() {
        return this.updateSequence;
    }

    public String getUpdateType() {
        return this.updateType;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public void setLastUpdated(LocalDateTime lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setUpdateSequence(long updateSequence) {
        this.updateSequence = updateSequence;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }
}
