/*
 * Holds a failure cause, passing Integer.MAX_VALUE to the RankedItem constructor.
 */
package unnamed;

public final class FailedFuture extends RankedItem {
    public final Throwable cause;

    public FailedFuture(Throwable th) {
        super(Integer.MAX_VALUE);
        this.cause = th;
    }
}
