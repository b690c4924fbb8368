/*
 * Holds one team's side of a score: name and goals are fixed at construction, while half-time
 * goals, cards and corners are public mutable fields that stay 0 until set.
 */
package unnamed;

/**
 * One side of a football score: the team and its goals, and, where the feed gives them, its goals
 * at half time, its yellow and red cards and its corners (0 otherwise).
 */
public final class TeamScore {
    public final String name;
    public final int goals;
    public int halfTimeGoals;
    public int yellowCards;
    public int redCards;
    public int corners;

    public TeamScore(String name, int goals) {
        this.name = name;
        this.goals = goals;
    }
}
