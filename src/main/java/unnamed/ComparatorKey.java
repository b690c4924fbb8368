/*
 * Maps a market catalogue to its marketId so catalogues can be keyed or compared by id.
 */
package unnamed;

import com.selvevia.helpers.BODMarketCatalogue;

import java.util.function.Function;

/**
 * The key a market is looked up by: its market id.
 */
public final class ComparatorKey implements Function {
    public final byte kind;

    public ComparatorKey(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object marketCatalogue) {
        // Throws ClassCastException for anything that is not a BODMarketCatalogue.
        return ((BODMarketCatalogue) marketCatalogue).marketId;
    }
}
