/*
 * A Predicate whose test depends on the kind. Kind 1 compares market type codes with equals; every
 * other kind compares the candidate runner's selection id and handicap with the presenter's
 * timestamp and lastValue fields. Each constructor leaves the other mode's field null, so a
 * matcher works only with the kind it was built for.
 */
package unnamed;

import java.util.function.Predicate;

/**
 * Kind 9: the runner of a market book that the starting price presenter shows (the selection id
 * and handicap of the last selection event). Kind 1: an events tree entry of a given market type.
 */
public final class MarketTypeMatcher implements Predicate {
    public final StartingPricePresenterImpl presenter;
    public final byte kind;
    /** Kind 1: the market type an entry is compared with. */
    public final com.selvevia.helpers.BODMarketTypeResult marketType;

    public MarketTypeMatcher(StartingPricePresenterImpl presenter, byte kind) {
        this.presenter = presenter;
        this.kind = kind;
        this.marketType = null;
    }

    /** Kind 1: an entry of the same market type code (repeated market types merge into one row). */
    public MarketTypeMatcher(com.selvevia.helpers.BODMarketTypeResult marketType, byte kind) {
        this.presenter = null;
        this.kind = kind;
        this.marketType = marketType;
    }

    @Override
    public final boolean test(Object candidate) {
        if (kind == 1) {
            // The matcher's own code must be non-null; a null code on the candidate just yields
            // false.
            return marketType.marketType.equals(((com.selvevia.helpers.BODMarketTypeResult) candidate).marketType);
        }
        MarketBookRunner runner = (MarketBookRunner) candidate;
        // Double.compare treats 0.0 and -0.0 as different and NaN as equal to itself, so a runner
        // with handicap -0.0 does not match a lastValue of 0.0.
        return runner.getSelectionId() == presenter.timestamp && Double.compare(runner.getHandicap(), presenter.lastValue) == 0;
    }
}
