/*
 * Immutable pair of untyped sides; readers cast home and away to the type their sport uses.
 */
package unnamed;

/**
 * The two sides of a live score, home and away; what each side holds depends on the sport
 * (TeamScore, PeriodScore, CricketInnings, or a side's name).
 */
public final class ScorePair {
    public final Object home;
    public final Object away;

    public ScorePair(Object home, Object away) {
        this.home = home;
        this.away = away;
    }
}
