/*
 * Extends the base event only with the period name; every other value goes unchanged to
 * EventInfo's constructor, and the new field is fixed once built.
 */
package unnamed;

/** An event of the in-play feed scored in points or sets; the score's sides are PeriodScores. */
public final class PeriodEvent extends EventInfo {
    /** The period being played, when the feed names one. */
    public final String period;

    public PeriodEvent(long eventId, long eventTypeId, String status, int timeElapsed, ScorePair score,
                       boolean hasVideo, boolean hasStats, String period) {
        super(eventId, eventTypeId, status, timeElapsed, score, hasVideo, hasStats);
        this.period = period;
    }
}
