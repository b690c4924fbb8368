/*
 * Keeps or drops items by whether their id is in the shared set; the kind fixes both the item type
 * and whether membership keeps or removes the item.
 */
package unnamed;

import com.selvevia.helpers.BODRegionResult;

import java.util.Set;
import java.util.function.Predicate;

/**
 * Tests an item's id against a set of ids: kind 1 passes competitions whose id is not in the set
 * (they are removed), the other kinds pass events whose id is in it.
 */
public final class HashSetFilter implements Predicate {
    public final Set ids;
    public final byte kind;

    public HashSetFilter(Set ids, byte kind) {
        this.ids = ids;
        this.kind = kind;
    }

    @Override
    public final boolean test(Object obj) {
        if (this.kind == 1) {
            return !this.ids.contains(((BODRegionResult) obj).competition.id);
        }
        // Every kind other than 1 casts to EventMarketSummary.
        return this.ids.contains(((EventMarketSummary) obj).getEvent().getId());
    }
}
