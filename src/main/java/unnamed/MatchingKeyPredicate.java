/*
 * Parses each string into a FavoriteMarket and accepts it unless both its market id and its market
 * type equal the stored pair.
 */
package unnamed;

import java.util.function.Predicate;

public final class MatchingKeyPredicate implements Predicate<String> {
    public final long keyId;
    public final int keyIndex;

    public MatchingKeyPredicate(long keyId, int keyIndex) {
        this.keyId = keyId;
        this.keyIndex = keyIndex;
    }

    @Override
    public final boolean test(String s) {
        FavoriteMarket market = FavoriteMarket.fromString(s);
        // Example: with `keyId` 5 and `keyIndex` 2, id 5 with type 2 gives false, while id 5 with
        // type 3 or id 6 with type 2 gives true.
        return market.marketId != keyId || market.marketType != keyIndex;
    }
}
