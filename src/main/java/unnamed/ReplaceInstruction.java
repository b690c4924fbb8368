/*
 * Holds one bet's price change. The id is kept as a string for the request body and parsed back
 * for callers; for example, 42 is stored as "42".
 */
package unnamed;

/**
 * Moves the unmatched part of a bet to a new price; the bet id goes out as a string, as the
 * exchange takes it.
 */
public class ReplaceInstruction extends BaseInstruction {
    private final String betId;
    private final double newPrice;

    public ReplaceInstruction(long betId, double newPrice) {
        this.betId = Long.toString(betId);
        this.newPrice = newPrice;
    }

    public long getBetId() {
        // Parsed on every call; the string always comes from Long.toString, so it parses back to
        // the same value.
        return Long.parseLong(betId);
    }

    public double getNewPrice() {
        return newPrice;
    }
}
