/*
 * Keeps the event results whose event id is a member of the given set, for use with stream filters
 * or removeIf. Every element tested must be a BODEventResult, or the cast throws
 * ClassCastException.
 */
package unnamed;

import com.selvevia.helpers.BODEventResult;

import java.util.Set;
import java.util.function.Predicate;

/**
 * Passes the event results whose event id is in the set.
 */
public final class SelectionFilter implements Predicate {
    public final Set eventIds;
    public final byte kind;

    public SelectionFilter(Set eventIds, byte kind) {
        this.eventIds = eventIds;
        this.kind = kind;
    }

    @Override
    public final boolean test(Object eventResult) {
        return this.eventIds.contains(((BODEventResult) eventResult).event.id);
    }
}
