/*
 * Job node that passes a cancellation cause to its handler no more than once. The offset of the
 * volatile flag is found once at class load through reflection and Unsafe; handleCancel then does
 * a compare-and-swap from 0 to 1 on it, which holds when several threads cancel at once.
 */
package unnamed;

public final class SingleInvokeHandler extends JobNodeBase {
    private volatile int _invoked$volatile;
    public final CancellationHandler handler;
    
    public static final long INVOKED_OFFSET;

    static {
        try {
            INVOKED_OFFSET = UnsafeAccess.UNSAFE.objectFieldOffset(SingleInvokeHandler.class.getDeclaredField("_invoked$volatile"));
        } catch (Throwable th) {
            // A missing field fails class initialisation; rethrow$ throws the checked exception
            // without declaring it.
            throw rethrow$(th);
        }
    }

    public SingleInvokeHandler(CancellationHandler handler) {
        this.handler = handler;
        this._invoked$volatile = 0;
    }

    @Override
    public final boolean supportsCancel() {
        return true;
    }

    @Override
    public final void handleCancel(Throwable cause) {
        // Only the first call flips the flag and invokes the handler.
        if (UnsafeAccess.UNSAFE.compareAndSwapInt(this, INVOKED_OFFSET, 0, 1)) {
            this.handler.invoke(cause);
        }
    }
    
    private static <T extends Throwable> RuntimeException rethrow$(Throwable th) throws T {
        throw (T) th;
    }
}
