/*
 * Immutable wrapper carrying a single LimitOrder.
 */
package unnamed;

public final class Payload {
    public final LimitOrder value;

    public Payload(LimitOrder value) {
        this.value = value;
    }
}
