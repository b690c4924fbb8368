/*
 * Carries one change from the market model to its observers: a type code and up to three untyped
 * payloads that observers cast according to that code.
 */
package unnamed;

/**
 * What the market model (LadderModel) hands its observers with each change: the kind of change and
 * up to three values that go with it, e.g. 4 with the market book, 11 with the market's and the
 * selected runner's total matched, 18 with the runner's traded volume, the largest traded amount
 * and the prices that traded since the last book.
 */
public final class EventNotify {
    /**
     * Stored as a byte, so every constructor narrows its int, and a code above 127 wraps, e.g. 200
     * becomes -56.
     */
    public byte type;
    public Object payload;
    public Object payload2;
    /**
     * No constructor sets this one, so it is only ever assigned directly.
     */
    public Object payload3;

    public EventNotify() {
    }

    public EventNotify(int type) {
        this.type = (byte) type;
    }

    public EventNotify(int type, Object payload) {
        this.type = (byte) type;
        this.payload = payload;
    }

    public EventNotify(int type, Object payload, Object payload2) {
        this.type = (byte) type;
        this.payload = payload;
        this.payload2 = payload2;
    }
}
