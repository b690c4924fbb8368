/*
 * Keeps per-selection contributions sorted in ascending order. The worst or best outcome for k
 * winners is the common total plus the first k or the last k entries. Both bounds read the same
 * array, and nothing changes it after construction.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;

/**
 * What each selection adds to the result when it is among the winners, sorted, padded with the
 * selections that carry no bets (they add 0). The worst and best result for a number of winners
 * are the common total plus the smallest or the largest values.
 */
public final class LiabilityResult {

    private final double[] sorted;

    /**
     * With a positive runner count the values are padded up to it; otherwise at least one
     * selection without bets (or as many as there are winners) is added.
     */
    public LiabilityResult(int winners, int runners, Collection<?> values) {
        // For example, 2 values and 5 runners add 3 zeros. With no runner count and 2 winners, 2
        // zeros are added, and with 0 winners, 1 zero is still added.
        int extra = runners > 0 ? Math.max(0, runners - values.size()) : Math.max(1, winners);
        sorted = new double[values.size() + extra];
        int i = 0;
        for (Object value : values) {
            // Each value must be a Number or the cast throws. The padding slots keep the array's
            // default 0.
            sorted[i++] = ((Number) value).doubleValue();
        }
        Arrays.sort(sorted);
    }

    /** The worst result: the total plus the values of the weakest winners. */
    public double lower(double total, int winners) {
        double result = total;
        // A winner count above the array length is capped, and 0 winners returns the total. For
        // example, values [-5, 0, 0, 3], total 2 and 2 winners give 2 - 5 + 0 = -3.
        for (int i = 0; i < Math.min(winners, sorted.length); i++) {
            result += sorted[i];
        }
        return result;
    }

    /** The best result: the total plus the values of the strongest winners. */
    public double upper(double total, int winners) {
        double result = total;
        for (int i = 0; i < Math.min(winners, sorted.length); i++) {
            // Walks from the end of the array: the same values, total 2 and 2 winners give 2 + 3 +
            // 0 = 5.
            result += sorted[sorted.length - 1 - i];
        }
        return result;
    }

    /** The worst result for that many winners. */
    public double calculate(double total, int winners) {
        return lower(total, winners);
    }
}
