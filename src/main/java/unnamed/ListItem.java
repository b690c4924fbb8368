/*
 * Mutable row state with public fields that callers read and write directly. No field is checked
 * or derived here.
 */
package unnamed;

/**
 * One runner row of the multiple bets list (RunnerOddsAdapter): whether it takes part, the best
 * prices the market offers for it, the price and stake of its bet, and what the user would win or
 * lose if it won.
 */
public final class ListItem {
    public long selectionId;
    public String runnerName;
    public boolean checked;
    public double backPrice;
    public double layPrice;
    public double price;
    public double wager;
    public double potentialProfit;
    /**
     * Null until set; the other fields start at 0, false or null.
     */
    public PriceLadderType ladderType;
}
