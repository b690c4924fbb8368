/*
 * Adds no fields; every value goes straight to EventInfo, so in-play cricket is told apart from
 * other events by its type.
 */
package unnamed;

/** A cricket event of the in-play feed in play; the score's sides are CricketInnings. */
public final class CricketEvent extends EventInfo {
    public CricketEvent(long eventId, long eventTypeId, String status, int timeElapsed, ScorePair score,
                        boolean hasVideo, boolean hasStats) {
        super(eventId, eventTypeId, status, timeElapsed, score, hasVideo, hasStats);
    }
}
