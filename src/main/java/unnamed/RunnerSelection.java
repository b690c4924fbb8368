/*
 * Immutable pair of a selection id and a handicap.
 */
package unnamed;

/**
 * A runner chosen on the market screen: its selection id and handicap.
 */
public final class RunnerSelection {
    public final long runnerId;
    public final double handicap;

    public RunnerSelection(long runnerId, double handicap) {
        this.runnerId = runnerId;
        this.handicap = handicap;
    }

    /**
     * Returns runnerId, since the selection id and the runner id are one value under two names
     * here.
     */
    public long getSelectionId() {
        return runnerId;
    }

    public double getHandicap() {
        return handicap;
    }
}
