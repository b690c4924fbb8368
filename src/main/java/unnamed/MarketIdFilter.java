package unnamed;

import java.util.function.Predicate;

/**
 * One predicate class serving several element types, chosen by type; passing an element of the
 * wrong class throws ClassCastException. Type 2 tested timed points, a class the tree does not
 * hold and no caller asks for; it is left out.
 */
public final class MarketIdFilter implements Predicate {
	public final byte type;
	public final long id;

	public MarketIdFilter(byte type, long id) {
		this.type = type;
		this.id = id;
	}

	@Override
	public final boolean test(final Object obj) {
		switch (this.type) {
         case 0:
             // Inverted on purpose: keeps every bet except the one with this id, as a remove
             // filter.
             return ((Bet)obj).getBetId() != this.id;
         case 1:
             // Matches only favourites whose marketType is 1.
             return ((FavoriteMarket)obj).marketId == this.id && ((FavoriteMarket)obj).marketType == 1;
         default:
             return ((OrderRecordB)obj).timestamp == this.id;
      }
	}
}
