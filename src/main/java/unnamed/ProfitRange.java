/*
 * Immutable triple filled once by its constructor; every field is final, so a range never changes
 * after it is built.
 */
package unnamed;

/**
 * The worst and the best profit of a group of bets; the best is known only when valid.
 */
public final class ProfitRange {
    /**
     * Worst case of the group's profit.
     */
    public final double min;
    /**
     * Best case of the group's profit; read it only when valid is true.
     */
    public final double max;
    public final boolean valid;

    public ProfitRange(double min, double max, boolean valid) {
        this.min = min;
        this.max = max;
        this.valid = valid;
    }
}
