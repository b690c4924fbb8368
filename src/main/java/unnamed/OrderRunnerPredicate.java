/*
 * A raw Predicate: test casts its argument to Runner, so any other type throws ClassCastException.
 */
package unnamed;

import java.util.function.Predicate;

/**
 * Passes the catalogue runner an order is on: the same selection at the same handicap.
 */
public final class OrderRunnerPredicate implements Predicate {
    public final Bet order;
    public final byte kind;

    public OrderRunnerPredicate(Bet order, byte kind) {
        this.order = order;
        this.kind = kind;
    }

    @Override
    public final boolean test(Object candidate) {
        Runner runner = (Runner) candidate;
        // Double.compare needs identical handicaps: 0.0 and -0.0 differ, and NaN equals NaN.
        return runner.getSelectionId() == this.order.getSelectionId()
                && Double.compare(runner.getHandicap(), this.order.getHandicap()) == 0;
    }
}
