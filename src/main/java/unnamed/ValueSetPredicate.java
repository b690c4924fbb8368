/*
 * Tests membership in a fixed set, using the event id of a result when kind is 0 and the entry key
 * otherwise.
 */
package unnamed;

import com.selvevia.helpers.BODEventResult;


import java.util.Set;
import java.util.function.Predicate;

public final class ValueSetPredicate implements Predicate {
    // Selects which kind of element is tested against the set
    public final byte kind;
    public final Set values;

    public ValueSetPredicate(Set set, byte b) {
        this.kind = b;
        this.values = set;
    }

    /**
     * Defers to the interface's default composition, so kind has no effect on the combined
     * predicate.
     */
    @Override
    public Predicate and(Predicate predicate) {
        int i = this.kind;
        return Predicate.super.and(predicate);
    }

    @Override
    public Predicate negate() {
        int i = this.kind;
        return Predicate.super.negate();
    }

    @Override
    public Predicate or(Predicate predicate) {
        int i = this.kind;
        return Predicate.super.or(predicate);
    }

    @Override
    public final boolean test(Object obj) {
        int i = this.kind;
        Set set = this.values;
        switch (i) {
            case 0:
                return set.contains(((BODEventResult) obj).event.id);
            default:
                return set.contains(((BonusEntry) obj).key);
        }
    }
}
