/*
 * Exposes the prices store as a read-only list whose size is the store's tick count; get builds a
 * fresh LadderCell on each call, so rows keep no state of their own.
 */
package unnamed;

import java.util.AbstractList;

/**
 * The rows of a price ladder as a list, highest price first.
 */
public final class LadderCellList extends AbstractList {
    public final MarketPrices prices;

    public LadderCellList(MarketPrices prices) {
        this.prices = prices;
    }

    @Override
    public final Object get(int index) {
        return new LadderCell(prices, index);
    }

    @Override
    public final int size() {
        return prices.tickCount;
    }
}
