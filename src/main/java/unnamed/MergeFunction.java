/*
 * Combines two values that share one key, adding them in the way kind selects. Each call returns a
 * new value and leaves both inputs unchanged.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BinaryOperator;

/**
 * Merges the values two map entries with one key hold, adding them: kind 1 two lists of profits
 * item by item, kind 2 two profits, kind 3 two each-way outcomes.
 */
public final class MergeFunction implements BinaryOperator {
    public final byte kind;

    public MergeFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object first, Object second) {
        switch (this.kind) {
            case 1: {
                List a = (List) first;
                List b = (List) second;
                // Lists of different lengths are padded with zeros. For example, [1.0, 2.0] merged
                // with [3.0] gives [4.0, 2.0].
                ArrayList sum = new ArrayList(Math.max(a.size(), b.size()));
                for (int i = 0; i < Math.max(a.size(), b.size()); i++) {
                    double x = i < a.size() ? ((Double) a.get(i)).doubleValue() : 0.0;
                    double y = i < b.size() ? ((Double) b.get(i)).doubleValue() : 0.0;
                    sum.add(x + y);
                }
                return sum;
            }
            case 2:
                // Both values must be Doubles, and the sum comes back boxed.
                return ((Double) first).doubleValue() + ((Double) second).doubleValue();
            case 3: {
                OutcomeProfit a = (OutcomeProfit) first;
                OutcomeProfit b = (OutcomeProfit) second;
                // Base, win and lose parts are each summed separately into a new OutcomeProfit.
                return new OutcomeProfit(a.base + b.base, a.winOutcome + b.winOutcome, a.loseOutcome + b.loseOutcome);
            }
            default:
                // Any other kind fails at the first merge, not when the function is constructed.
                throw new IllegalArgumentException("MergeFunction kind " + this.kind);
        }
    }
}
