/*
 * Compares each bet's customer strategy reference with the two tags and passes a match to either
 * one. A bet with no reference is rejected, because equals on a tag returns false for null.
 */
package unnamed;

import java.util.function.Predicate;

/**
 * Passes the bets the automatic green-up may offset: those placed by hand from this device or by
 * its market seeder, told apart by their customer strategy reference.
 */
public final class SessionFilter implements Predicate {
    public final String manualTag;
    public final String seederTag;

    public SessionFilter(String manualTag, String seederTag) {
        this.manualTag = manualTag;
        this.seederTag = seederTag;
    }

    @Override
    public final boolean test(Object bet) {
        String customerStrategyRef = ((Bet) bet).getCustomerStrategyRef();
        // Both tags must be non-null, since equals is called on them.
        return this.manualTag.equals(customerStrategyRef) || this.seederTag.equals(customerStrategyRef);
    }
}
