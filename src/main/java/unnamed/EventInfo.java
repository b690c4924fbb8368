/*
 * An immutable record of one in-play event. It passes the event id to TimestampedItem as the key,
 * with null as the second argument.
 */
package unnamed;

/**
 * One event of the in-play feed (scoresAndBroadcast): its ids, its status, the minutes since it
 * started, its score when it has one, and whether video and statistics exist for it. The item's
 * key, under which the orders lists keep it, is the event id.
 */
public class EventInfo extends TimestampedItem {
    public final long eventId;
    public final long eventTypeId;
    public final String status;
    public final int timeElapsed;
    /** Home and away side; null for a cricket match during a break of play. */
    public final ScorePair score;
    /**
     * Whether video and statistics exist for the event; nothing else here reads them.
     */
    public final boolean hasVideo;
    public final boolean hasStats;

    public EventInfo(long eventId, long eventTypeId, String status, int timeElapsed, ScorePair score,
                     boolean hasVideo, boolean hasStats) {
        super(eventId, null);
        this.eventId = eventId;
        this.eventTypeId = eventTypeId;
        this.status = status;
        this.timeElapsed = timeElapsed;
        this.score = score;
        this.hasVideo = hasVideo;
        this.hasStats = hasStats;
    }
}
