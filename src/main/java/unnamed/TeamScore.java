package unnamed;

/** One side of a football score: the team and its goals. */
public final class TeamScore {
    public final String name;
    public final int goals;

    public TeamScore(String name, int goals) {
        this.name = name;
        this.goals = goals;
    }
}
