/*
 * Predicate over book runners that compares each one with the selection held by the given
 * LadderModel.
 */
package unnamed;

import java.util.function.Predicate;

/**
 * Kinds 1 and 2: the runner of a market book that the market model has selected (same selection
 * id and handicap).
 */
public final class RunnerChild implements Predicate {
    public final LadderModel model;
    public final byte kind;

    public RunnerChild(LadderModel model, byte kind) {
        this.model = model;
        this.kind = kind;
    }

    @Override
    public final boolean test(Object candidate) {
        MarketBookRunner runner = (MarketBookRunner) candidate;
        // Double.compare makes the handicap match exact: 0.0 and -0.0 differ, while NaN matches
        // NaN.
        return runner.getSelectionId() == model.selectionId && Double.compare(runner.getHandicap(), model.handicap) == 0;
    }
}
