/*
 * Immutable: the three amounts are final and set once, in the order base, win, place. No method
 * combines them; callers read the fields.
 */
package unnamed;

/**
 * What a selection's bets on an each-way market return: base if it loses, winOutcome if it wins
 * and loseOutcome if it places without winning.
 */
public final class OutcomeProfit {
    public final double base;
    public final double winOutcome;
    public final double loseOutcome;

    public OutcomeProfit(double base, double winOutcome, double loseOutcome) {
        this.base = base;
        this.winOutcome = winOutcome;
        this.loseOutcome = loseOutcome;
    }
}
