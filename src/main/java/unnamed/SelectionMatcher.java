/*
 * Accepts a SelectionEntry when its selection id equals the stored Bet's. Both mode branches
 * compare the same way, so mode does not change the result.
 */
package unnamed;

import java.util.function.Predicate;

public final class SelectionMatcher implements Predicate {
    public final byte mode;
    public final Bet selection;

    public SelectionMatcher(Bet selection, byte mode) {
        this.mode = mode;
        this.selection = selection;
    }

    @Override
    public final boolean test(Object object) {
        final byte mode = this.mode;
        final Bet selection = this.selection;
        // Input that is not a SelectionEntry makes this cast throw ClassCastException.
        final SelectionEntry entry = (SelectionEntry) object;
        switch (mode) {
            default:
                return entry.getSelectionId() == selection.getSelectionId();
            case 0:
                return entry.getSelectionId() == selection.getSelectionId();
        }
    }
}
