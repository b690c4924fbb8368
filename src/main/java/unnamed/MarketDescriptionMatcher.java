/*
 * A string predicate that is true when the string exactly equals the description's market name,
 * case-sensitive. Both mode values run the same test.
 */
package unnamed;

import com.selvevia.helpers.BODMarketCatalogue;
import com.selvevia.helpers.BODMarketDescription;

import java.util.List;
import java.util.function.Predicate;

public final class MarketDescriptionMatcher implements Predicate<String> {

    public final BODMarketDescription description;
    public final byte mode;

    public MarketDescriptionMatcher(BODMarketDescription description, byte mode) {
        this.mode = mode;
        this.description = description;
    }

    @Override
    public final boolean test(String t) {
        byte mode = this.mode;
        BODMarketDescription description = this.description;
        switch (mode) {
            case 0:
                List<String> names = BODMarketCatalogue.matchOddsNames;
                // A null argument throws NullPointerException; a null market name only gives
                // false.
                return t.equals(description.marketName);
            default:
                names = BODMarketCatalogue.matchOddsNames;
                return t.equals(description.marketName);
        }
    }
}
