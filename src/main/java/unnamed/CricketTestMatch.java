/*
 * A cricket match in a break, which carries its two sides' names in place of a score.
 */
package unnamed;

/**
 * A cricket match of the in-play feed during a break of play (stumps, lunch, tea, drinks, rain or
 * bad light): the stage, the two sides' names, the day of the match and its format.
 */
public final class CricketTestMatch extends EventInfo {
    public final String stage;
    public final ScorePair teams;
    public final int day;
    public final String format;

    public CricketTestMatch(long eventId, long eventTypeId, String status, int timeElapsed, ScorePair teams,
                            boolean hasVideo, boolean hasStats, int day, String format) {
        // Passes no score to EventInfo; the side names go in teams instead, and the break is kept
        // both as the base status and as stage.
        super(eventId, eventTypeId, status, timeElapsed, null, hasVideo, hasStats);
        this.stage = status;
        this.teams = teams;
        this.day = day;
        this.format = format;
    }
}
