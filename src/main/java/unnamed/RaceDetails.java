/*
 * Copies a RaceDetailsResponse into a read-only value, turning the meeting id and sequence text
 * into longs and the last-updated text into a LocalDateTime.
 */
package unnamed;

import java.time.LocalDateTime;

public class RaceDetails {

    private final String raceId;
    private final String raceStatus;
    private final String responseCode;

    private long meetingId;
    private long sequence;
    private LocalDateTime lastUpdated;

    public RaceDetails(RaceDetailsResponse response) {
        // A bad or missing number leaves its field at 0; if only sequence fails, meetingId keeps
        // its parsed value.
        try {
            this.meetingId = Long.parseLong(response.getMeetingId());
            this.sequence = Long.parseLong(response.getSequence());
        } catch (NumberFormatException | NullPointerException ignore) {
        }
        this.raceId = response.getRaceId();
        this.raceStatus = response.getRaceStatus();
        this.responseCode = response.getResponseCode();
        // lastUpdated stays null when the text is null or empty.
        if (response.getLastUpdated() != null && !response.getLastUpdated().isEmpty()) {
            this.lastUpdated = DateUtil.parseISOString(response.getLastUpdated());
        }
    }

    public LocalDateTime getLastUpdated() {
        return lastUpdated;
    }

    public long getMeetingId() {
        return meetingId;
    }

    public String getRaceId() {
        return raceId;
    }

    public String getRaceStatus() {
        return raceStatus;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public long getSequence() {
        return sequence;
    }

}
