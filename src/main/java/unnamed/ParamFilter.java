/*
 * A raw Predicate whose test casts captured and the candidate according to kind, so a wrong
 * pairing throws ClassCastException. Kinds 4 and 8 match a book runner against a selection id and
 * handicap held by the activity or by the list item. Any kind outside 3, 4, 5, 7 and 8 throws
 * IllegalArgumentException.
 */
package unnamed;

import com.selvevia.ui.marketview.view.MVCViewActivity;

import java.util.function.Predicate;

/**
 * One predicate class for several call sites that test against a captured value; the kind picks
 * the test: kind 3 passes bets on markets the adapter shows as in play, kind 5 orders on the
 * captured side, kind 7 what the captured predicate passes.
 */
public final class ParamFilter implements Predicate {
    public final Object captured;
    public final byte kind;

    public ParamFilter(Object captured, byte kind) {
        this.captured = captured;
        this.kind = kind;
    }

    @Override
    public final boolean test(Object candidate) {
        switch (this.kind) {
            case 3:
                return ((BaseExpandableAdapter) this.captured).isCounted(((Bet) candidate).getMarketId());
            case 5:
                // A reference comparison; it holds for enum constants or for the exact captured
                // object.
                return ((PlaceOrderRequest) candidate).side == this.captured;
            case 4: {
                // A runner of the market view's book: the one the view has selected.
                MVCViewActivity activity = (MVCViewActivity) this.captured;
                // Handicaps must be identical under Double.compare, so 0.0 and -0.0 differ.
                return ((MarketBookRunner) candidate).getSelectionId() == activity.mRunnerID
                        && Double.compare(((MarketBookRunner) candidate).getHandicap(), activity.mRunnerHandicap) == 0;
            }
            case 7:
                // Wraps another predicate unchanged, so the result is exactly its test.
                return ((Predicate) this.captured).test(candidate);
            case 8: {
                // A runner of a book: the one a runners list item stands for.
                RunnerItem item = (RunnerItem) this.captured;
                return ((MarketBookRunner) candidate).getSelectionId() == item.selectionId
                        && Double.compare(((MarketBookRunner) candidate).getHandicap(), item.handicap) == 0;
            }
            default:
                throw new IllegalArgumentException("ParamFilter kind " + this.kind);
        }
    }
}
