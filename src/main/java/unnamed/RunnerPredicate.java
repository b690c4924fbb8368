/*
 * Predicate that casts its candidate according to kind: a Double profit, a list of profits, a
 * BetOrder, a Runner or an EventInfo; a candidate of the wrong type fails with ClassCastException.
 */
package unnamed;

import java.util.List;
import java.util.function.Predicate;

/**
 * One predicate class for several call sites; the kind picks the test.
 */
public final class RunnerPredicate implements Predicate {
    public final byte kind;

    public RunnerPredicate(byte kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object candidate) {
        switch (this.kind) {
            // Kinds 0, 1, 2, 4 and 6 all run the same test.
            case 0:
            case 1:
            case 2:
            case 4:
            case 6:
                // A profit that is not zero.
                return ((Double) candidate).doubleValue() != 0.0;
            // Applies kind 0 to each element, so an empty list gives false.
            case 3:
            case 7:
            case 8:
                // A list of profits that has one that is not zero.
                return ((List) candidate).stream().anyMatch(new RunnerPredicate((byte) 0));
            // Any positive matched size passes; an order with nothing matched (0.0) fails.
            case 5:
            case 17:
                return ((BetOrder) candidate).getSizeMatched() > 0.0;
            case 22:
                // A profit of the runners' spinner that comes to nothing.
                return FormatUtils.normalize(((Double) candidate).doubleValue()) == 0.0;
            case 9:
            case 11:
                // The first runner of a market: the home side.
                return ((Runner) candidate).getSortPriority() == 1;
            case 10:
            case 12:
                // The second runner: the away side.
                return ((Runner) candidate).getSortPriority() == 2;
            case 15:
                // An in-play feed item with statistics.
                return ((EventInfo) candidate).hasStats;
            case 16:
                // An in-play feed item with a video stream.
                return ((EventInfo) candidate).hasVideo;
            // Kinds not listed, such as 13, 14 and 18 to 21, throw.
            default:
                throw new IllegalArgumentException("RunnerPredicate kind " + this.kind);
        }
    }
}
