package unnamed;

import java.util.function.Predicate;

/**
 * One predicate class serving four element types, chosen by type; passing an element of the wrong
 * class throws ClassCastException.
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
         case 2:
             return ((TimedPoint)obj).timestamp == this.id;
         default:
             return ((OrderRecordB)obj).timestamp == this.id;
      }
	}
}
