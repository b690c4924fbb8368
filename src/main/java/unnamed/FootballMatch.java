/*
 * Builds a football event from the feed's elapsed time. It keeps the raw minute and splits
 * anything past 90 into a base minute and added minutes; all other fields go to EventInfo.
 */
package unnamed;

/**
 * A football event of the in-play feed: the minute played, and in added time the period's base
 * minute and the minutes added beyond it; the score's sides are TeamScores.
 */
public final class FootballMatch extends EventInfo {
    /**
     * The elapsed minutes exactly as given, even in added time, e.g. 93.
     */
    public final int minute;
    public final int baseMinute;
    public final int extraMinutes;

    public FootballMatch(long eventId, long eventTypeId, String status, int timeElapsed, ScorePair score,
                         boolean hasVideo, boolean hasStats) {
        super(eventId, eventTypeId, status, timeElapsed, score, hasVideo, hasStats);
        this.minute = timeElapsed;
        // Past 90 minutes the minutes beyond are added time, e.g. 93 reads as 90+3. The feed gives
        // only the minutes since kick-off, so first-half added time cannot be told apart.
        if (timeElapsed > 90) {
            this.baseMinute = 90;
            this.extraMinutes = timeElapsed - 90;
        } else {
            // Up to and including 90 both values are 0, e.g. 90 gives 0 and 0, so only minutes
            // above 90 count as added time.
            this.baseMinute = 0;
            this.extraMinutes = 0;
        }
    }
}
