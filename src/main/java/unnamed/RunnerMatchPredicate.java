/*
 * Predicate that matches an item to one runner by selection id and handicap; kind chooses the type
 * the argument is cast to. Handicaps are compared with Double.compare, so NaN matches NaN, while
 * 0.0 and -0.0 do not match each other.
 */
package unnamed;

import com.selvevia.helpers.BODRunnerCatalogue;


import java.util.function.Predicate;

public final class RunnerMatchPredicate implements Predicate<Object> {
    /**
     * 0 and 2 test a BODRunnerCatalogue, 1 a RunnerSelection, and 3 or any other value a Runner.
     * An argument of the wrong type throws ClassCastException.
     */
    public final byte kind;
    public final long selectionId;
    public final double handicap;

    public RunnerMatchPredicate(long selectionId, double handicap, byte kind) {
        this.kind = kind;
        this.selectionId = selectionId;
        this.handicap = handicap;
    }

    public Predicate and(Predicate predicate) {
        return Predicate.super.and(predicate);
    }

    public Predicate negate() {
        return Predicate.super.negate();
    }

    public Predicate or(Predicate predicate) {
        return Predicate.super.or(predicate);
    }

    public final boolean test(Object arg) {
        long selectionId = this.selectionId;
        byte kind = this.kind;
        double handicap = this.handicap;
        boolean result;
        switch (kind) {
            case 0:
                BODRunnerCatalogue catalogue = (BODRunnerCatalogue) arg;
                // For catalogue entries, the handicap is compared against adjustmentFactor and the
                // id against runnerId.
                result = catalogue.runnerId == selectionId
                                && Double.compare(catalogue.adjustmentFactor, handicap) == 0;
                break;
            case 1:
                RunnerSelection selection = (RunnerSelection) arg;
                result = selection.getSelectionId() == selectionId
                        && Double.compare(selection.getHandicap(), handicap) == 0;
                break;
            case 2:
                BODRunnerCatalogue catalogue1 = (BODRunnerCatalogue) arg;
                // Case 2 repeats case 0's test.
                result = catalogue1.runnerId == selectionId
                                && Double.compare(catalogue1.adjustmentFactor, handicap) == 0;
                break;
            case 3:
                Runner runner = (Runner) arg;
                result = runner.getSelectionId() == selectionId
                        && Double.compare(runner.getHandicap(), handicap) == 0;
                break;
            default:
                // The default repeats case 3's test.
                result = ((Runner) arg).getSelectionId() == selectionId
                        && Double.compare(((Runner) arg).getHandicap(), handicap) == 0;
                break;
        }

        return result;
    }
}
