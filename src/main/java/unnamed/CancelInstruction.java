/*
 * Stores the bet id as text and keeps the size reduction only when it is positive; both read back
 * as numbers, with 0 for a missing value.
 */
package unnamed;

/**
 * Cancels a bet, or only part of it when a size reduction is given (none, or 0, cancels the whole
 * bet); the bet id goes out as a string, as the exchange takes it.
 */
public class CancelInstruction extends BaseInstruction {
    private String betId;
    private Double sizeReduction;

    public CancelInstruction(long betId, double sizeReduction) {
        this.betId = Long.toString(betId);
        // Zero, negative and NaN sizes all become null, which means the whole bet, since NaN > 0
        // is false.
        this.sizeReduction = sizeReduction > 0 ? sizeReduction : null;
    }

    public CancelInstruction(CancelInstruction other) {
        if (other != null) {
            // A null source leaves both fields null, so getBetId then gives 0.
            this.betId = other.betId;
            this.sizeReduction = other.sizeReduction;
        }
    }

    public long getBetId() {
        return betId != null ? Long.parseLong(betId) : 0L;
    }

    public double getSizeReduction() {
        return sizeReduction != null ? sizeReduction : 0d;
    }
}
