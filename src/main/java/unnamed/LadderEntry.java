/*
 * Holds one handicap ladder row: label and point are fixed at construction, while value, the
 * profit, stays 0.0 until a caller assigns it.
 */
package unnamed;

/**
 * One row of a handicap profit ladder: its label (a score or a range of scores), the score it
 * stands for, and the profit there.
 */
public final class LadderEntry {
    public final String label;
    public final double point;
    public double value;

    public LadderEntry(String label, double point) {
        this.label = label;
        this.point = point;
    }
}
