/*
 * Gives one ladder row a view onto the shared prices store. The row's price comes from the store's
 * price table, or from the row index when there is no table. Its order flags come from the store's
 * back and lay order lists at that index. Dragging and editing a side are allowed exactly when the
 * row holds the user's orders on that side.
 */
package unnamed;

/**
 * One row of a runner's price ladder: its position in the ladder (0 is the highest price) and the
 * prices store it reads its price, offers and the user's orders from.
 */
public final class LadderCell {
    public final MarketPrices prices;
    public final int index;

    public LadderCell(MarketPrices prices, int index) {
        this.prices = prices;
        this.index = index;
    }

    /** FINEST ladders keep no price table: index 0 is 1000.00, every row below is 0.01 less. */
    public final double getPrice() {
        if (prices.prices == null) {
            // For example, the last row, index tickCount - 1, gives 101 / 100 = 1.01, and each row
            // higher up adds 0.01.
            return (prices.tickCount - 1 - index + 101) / 100.0;
        }
        return prices.prices[index];
    }

    public final boolean hasBackOrders() {
        return !prices.getBackSizes(index).isEmpty();
    }

    public final boolean hasLayOrders() {
        return !prices.getLaySizes(index).isEmpty();
    }

    /** Only a row holding the user's back orders can be dragged to another price. */
    public final boolean canDragBack() {
        return hasBackOrders();
    }

    public final boolean canDragLay() {
        return hasLayOrders();
    }

    /** A double tap edits the user's orders of the row, so only a row with some is editable. */
    public final boolean isBackEditable() {
        return hasBackOrders();
    }

    public final boolean isLayEditable() {
        return hasLayOrders();
    }
}
