/*
 * A plain link from a row's view holder to that row's position, with no logic of its own.
 */
package unnamed;

/**
 * Tells the multiple bets list that the price picker of one row changed its price; position is the
 * row, set each time the row is bound. PricePicker reports through it once a press ends.
 */
public final class PriceChangeListener {
    public final BetRunnerViewHolder owner;
    public int position;

    public PriceChangeListener(BetRunnerViewHolder owner) {
        this.owner = owner;
    }
}
