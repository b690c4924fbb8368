/*
 * Keeps the rows of the multiple bets list together with the figures their stakes are worked from.
 * refresh recomputes the factors from the included rows' prices and marks the stake total stale
 * with NaN. updateTotals rebuilds that total only when it is stale and then writes each row's
 * potentialProfit. After a price or inclusion change, callers should run refresh, set the stakes,
 * then call updateTotals.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The rows of the multiple bets list (ListItem) with the figures the stakes are worked out from:
 * the mode (0 and 1 dutching back on a total stake or a profit, 2 and 3 lay book on a liability or
 * a profit, 4 and 5 back all at a price, 6 and 7 lay all at a price), the amount entered
 * (totalStake), and the book's factors for the chosen prices. refresh works the factors out again
 * after a price or a row's inclusion changes; commit and updateTotals sum the stakes and each
 * row's result if it won once the stakes are set.
 */
public final class ObservableList extends ArrayList<Object> {
    public int mode;
    public double totalStake;
    /** 1 / (sum of 1 / price over the included rows): the share of the stakes each price returns. */
    public double overroundFactor;
    /** The same factor, read by the lay modes that spread a liability (2 and 6). */
    public double bookFactor;
    /** Sum of the included rows' stakes; NaN until the stakes are set again. */
    public double cachedTotal;
    public PriceLadderType ladderType;

    public ObservableList(int capacity) {
        super(capacity);
    }

    /** Works out the book's factors from the included rows' prices. */
    public final void refresh() {
        double inverseSum = 0.0d;
        for (int i = 0; i < size(); i++) {
            ListItem item = (ListItem) get(i);
            if (item.checked && item.price > 0.0d) {
                inverseSum += 1.0d / item.price;
            }
        }
        // With no row included the factors stay neutral.
        this.overroundFactor = inverseSum > 0.0d ? 1.0d / inverseSum : 1.0d;
        this.bookFactor = this.overroundFactor;
        // NaN marks the total as stale, so the next updateTotals recomputes it.
        this.cachedTotal = Double.NaN;
    }

    /** Sums the included rows' stakes once they are set. */
    public final void commit() {
        double total = 0.0d;
        for (int i = 0; i < size(); i++) {
            ListItem item = (ListItem) get(i);
            // Stakes that are infinite or NaN are skipped, so one bad row cannot poison the total.
            if (item.checked && !Double.isInfinite(item.wager) && !Double.isNaN(item.wager)) {
                total += item.wager;
            }
        }
        this.cachedTotal = total;
    }

    /**
     * Each row's result if it won: a back wins its stake times (price - 1) and loses the other
     * stakes; a lay loses its stake times (price - 1) and wins the other stakes. A row not
     * included only loses (back) or wins (lay) the stakes of the others.
     */
    public final void updateTotals() {
        if (Double.isNaN(this.cachedTotal)) {
            commit();
        }
        // Modes 0, 1, 4 and 5 back; every other mode is treated as a lay.
        boolean back = this.mode == 0 || this.mode == 1 || this.mode == 4 || this.mode == 5;
        for (int i = 0; i < size(); i++) {
            ListItem item = (ListItem) get(i);
            // A row that is not included contributes no stake of its own.
            double own = item.checked ? item.wager : 0.0d;
            double others = this.cachedTotal - own;
            // For example, a back at 3 staked 10 plus a back at 2 staked 5 give a total of 15. The
            // first row results in 10 × 2 − 5 = 15 and the second in 5 × 1 − 10 = −5. For lays the
            // signs flip.
            double result = back ? own * (item.price - 1.0d) - others : others - own * (item.price - 1.0d);
            item.potentialProfit = FormatUtils.roundAmount(result);
        }
    }
}
