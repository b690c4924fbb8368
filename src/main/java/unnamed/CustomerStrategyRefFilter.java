/*
 * Stream predicate that keeps a Bet when its customer strategy reference equals either of two
 * stored references.
 */
package unnamed;

import java.util.function.Predicate;

public final class CustomerStrategyRefFilter implements Predicate<Bet> {
    public final String refFirst;
    public final String refSecond;

    public CustomerStrategyRefFilter(String refFirst, String refSecond) {
        this.refFirst = refFirst;
        this.refSecond = refSecond;
    }

    @Override
    public final boolean test(Bet e) {
        // equals is called on the stored values, so both must be non-null. A bet whose reference
        // is null simply fails the test.
        return refFirst.equals(e.getCustomerStrategyRef()) || refSecond.equals(e.getCustomerStrategyRef());
    }
}
