/*
 * Pairs a cancellation flag with an optional cause. The static block creates shared not-cancelled
 * and cancelled instances only when AtomicHelper.GENERATE_CANCELLATION_CAUSES is false; otherwise
 * both stay null.
 */
package unnamed;

public final class CancelResult {
    public static CancelResult cancelled;
    public static CancelResult notCancelled;
    public final boolean isCancelled;
    public final Throwable cause;

    static {
        if (AtomicHelper.GENERATE_CANCELLATION_CAUSES) {
            notCancelled = null;
            cancelled = null;
        } else {
            notCancelled = new CancelResult(false, null);
            cancelled = new CancelResult(true, null);
        }
    }

    public CancelResult(boolean isCancelled, Throwable cause) {
        this.isCancelled = isCancelled;
        this.cause = cause;
    }
}
