/*
 * Casts stream elements to BODMarketCatalogue when built with kind 6, and that cast throws
 * ClassCastException for any other element. Any other kind throws IllegalArgumentException on the
 * first apply.
 */
package unnamed;

import com.selvevia.helpers.BODMarketCatalogue;

import java.util.function.Function;

/**
 * A mapping used in streams; kind picks it: 6 an entry known to be a market, as a market.
 */
public final class SharedMapper implements Function {
    public final byte kind;

    public SharedMapper(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        switch (kind) {
            case 6:
                return (BODMarketCatalogue) value;
            default:
                throw new IllegalArgumentException("SharedMapper kind " + kind);
        }
    }
}
