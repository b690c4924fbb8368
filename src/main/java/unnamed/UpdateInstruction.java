/*
 * Holds a bet id and a new persistence type. The id is stored as its decimal string and parsed
 * back to a long by getBetId.
 */
package unnamed;

/**
 * Changes what happens to the unmatched part of a bet when the market turns in-play; the bet id
 * goes out as a string, as the exchange takes it.
 */
public class UpdateInstruction extends BaseInstruction {
    private String betId;
    private PersistenceType newPersistenceType;

    public UpdateInstruction(long betId, PersistenceType newPersistenceType) {
        this.betId = Long.toString(betId);
        this.newPersistenceType = newPersistenceType;
    }

    /**
     * A copy constructor; a null source leaves both fields null, and getBetId then returns 0.
     */
    public UpdateInstruction(UpdateInstruction other) {
        if (other != null) {
            this.betId = other.betId;
            this.newPersistenceType = other.newPersistenceType;
        }
    }

    public long getBetId() {
        // Example: built with 123, the field holds "123" and this returns 123; an id that was
        // never set gives 0.
        return betId != null ? Long.parseLong(betId) : 0L;
    }

    public PersistenceType getNewPersistenceType() {
        return newPersistenceType;
    }
}
