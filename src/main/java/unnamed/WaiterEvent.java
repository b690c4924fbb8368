/*
 * Wraps one waiter callback and shows it as WaiterEB(...) in its string form.
 */
package unnamed;

public final class WaiterEvent {
    public final SegmentCallback waiter;

    public WaiterEvent(SegmentCallback waiter) {
        this.waiter = waiter;
    }

    @Override
    public final String toString() {
        return "WaiterEB(" + waiter + ")";
    }
}
