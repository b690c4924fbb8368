/*
 * Immutable holder pairing a code and a payload, with delta handed on to CounterState.
 */
package unnamed;

public final class IndexedPayload
        extends CounterState {

    public final Object payload;
    public final int code;

    public IndexedPayload(int code, int delta, Object payload) {
        super(delta);
        this.payload = payload;
        this.code = code;
    }

}
