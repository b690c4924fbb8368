/*
 * Immutable carrier of two untyped values plus a kind byte. The receiver must cast first and
 * second according to kind; nothing here checks that they match.
 */
package unnamed;

/**
 * Two values handed to a task together with the kind of task; for a refresh of the orders list's
 * market states, the adapter's supplier and the rows to refresh; for the market view's movable
 * button (a DragListener), the two views that move with it.
 */
public final class RefreshCallback implements DragListener {
    public final Object first;
    public final Object second;
    public final byte kind;

    public RefreshCallback(Object first, Object second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }
}
