package unnamed;

/** One side of a score counted in points (or sets): the side and its points. */
public final class PeriodScore {
    public final String name;
    public final int points;

    public PeriodScore(String name, int points) {
        this.name = name;
        this.points = points;
    }
}
