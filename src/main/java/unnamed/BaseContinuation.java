/*
 * Continuation base that keeps a coroutine context and wraps itself for dispatch only when first
 * asked. intercepted() looks up the interceptor once and caches either a DispatchedContinuation
 * around this object or this object itself. releaseIntercepted() waits for that wrapper's reusable
 * slot to settle, detaches any TaskQueue found there, and then replaces the cache with the
 * COMPLETED marker.
 */
package unnamed;

public abstract class BaseContinuation extends BaseContinuationImpl {
    private final CoroutineContext _context;
    private transient ContinuationCallback<Object> intercepted;

    public BaseContinuation(ContinuationCallback continuationCallback) {
        // The one-argument form borrows the callback's context, so a null callback leaves the
        // context null.
        this(continuationCallback, continuationCallback != null ? continuationCallback.getContext() : null);
    }

    public BaseContinuation(ContinuationCallback continuationCallback, CoroutineContext coroutineContext) {
        super(continuationCallback);
        this._context = coroutineContext;
    }

    @Override
    public CoroutineContext getContext() {
        CoroutineContext coroutineContext = _context;
        return coroutineContext;
    }

    public final ContinuationCallback<Object> intercepted() {
        ContinuationCallback continuationCallback = this.intercepted;
        // The wrapper is built only on the first call. After release the field holds the COMPLETED
        // marker, which is not null, so later calls return that marker instead of building a new
        // wrapper.
        if (continuationCallback == null) {
            BaseListener element = getContext().get(SyncLocks.INTERCEPTOR_KEY);
            TaskDispatcher interceptor = (TaskDispatcher) element;

            if (interceptor != null) {
                continuationCallback = new DispatchedContinuation(interceptor, this);
            } else {
                continuationCallback = this;
            }
            this.intercepted = continuationCallback;
        }
        return continuationCallback;
    }

    @Override
    public void releaseIntercepted() {
        ContinuationCallback<Object> intercepted = this.intercepted;
        if (intercepted != null && intercepted != this) {
            BaseListener element = getContext().get(SyncLocks.INTERCEPTOR_KEY);
            // getClass() throws NullPointerException when the context holds no interceptor, before
            // the cast below can run.
            element.getClass();

            DispatchedContinuation dispatched = (DispatchedContinuation) intercepted;
            Object obj;
            // Spin until the reusable slot is no longer claimed by another thread.
            do {
                obj = UnsafeHolder.UNSAFE.getObjectVolatile(dispatched, DispatchedContinuation.REUSABLE_OFFSET);
            } while (obj == TextViewHelper.REUSABLE_CLAIMED);

            // The slot is read again after the spin because it may hold a TaskQueue, another value
            // or null, and only a TaskQueue is detached.
            Object obj2 = UnsafeHolder.UNSAFE.getObjectVolatile(dispatched, DispatchedContinuation.REUSABLE_OFFSET);
            TaskQueue cancellable = obj2 instanceof TaskQueue ? (TaskQueue) obj2 : null;

            if (cancellable != null) {
                cancellable.detachChild();
            }
        }
        this.intercepted = ContinuationState.COMPLETED;
    }
}
