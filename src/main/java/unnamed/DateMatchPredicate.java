/*
 * Tests whether a market item's date-time, as given by CatalogueDates.dateTimeOf, equals a fixed
 * LocalDateTime.
 */
package unnamed;

import java.time.LocalDateTime;

import java.util.function.Predicate;

public final class DateMatchPredicate implements Predicate {
    public final byte mode;

    public final LocalDateTime time;

    public DateMatchPredicate(LocalDateTime time, byte mode) {
        this.mode = mode;
        this.time = time;
    }

    @Override
    public final boolean test(Object obj) {
        // Any object passed in must be a MarketInfo, or the cast throws ClassCastException.
        MarketInfo item = (MarketInfo) obj;
        // Every mode, including values with no case, runs the same equality test, so mode does not
        // change the result.
        switch (this.mode) {
            case 0:
                return this.time.equals(CatalogueDates.dateTimeOf(item));
            case 1: {
                return this.time.equals(CatalogueDates.dateTimeOf(item));
            }
            default: {
                return this.time.equals(CatalogueDates.dateTimeOf(item));
            }
        }
    }
}
