/*
 * Wraps a cause that AtomicHelper.checkNotNull must accept; FAILURE is one shared instance with a
 * fixed message.
 */
package unnamed;

public final class FailureHolder {
    public static final FailureHolder FAILURE = new FailureHolder(new FutureFailure("Failure occurred while trying to finish a future.", (byte) 0));
    public final Throwable cause;

    public FailureHolder(Throwable th) {
        this.cause = AtomicHelper.checkNotNull(th);
    }
}
