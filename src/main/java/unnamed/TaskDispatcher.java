/*
 * Base for coroutine dispatchers that act as a context element under SyncLocks.KEY. get and
 * minusKey resolve both plain keys and ChainedInterceptor keys. dispatchTask hands work to
 * DefaultDispatcherHolder.DEFAULT unless a subclass overrides it, and withParallelismLimit wraps
 * this dispatcher in a LimitedDispatcher.
 */
package unnamed;

public abstract class TaskDispatcher extends AbstractContextElement implements BaseListener {
    /**
     * Polymorphic key whose interceptor is applied to a dispatcher to decide whether that
     * dispatcher matches.
     */
    public static final ChainedInterceptor KEY = new ChainedInterceptor(SyncLocks.KEY, new ByteMapper((byte) 0));

    public TaskDispatcher() {
        super(SyncLocks.KEY);
    }

    @Override
    public final CoroutineContext get(FlowKey contextKey) {
        if (contextKey instanceof ChainedInterceptor) {
            ChainedInterceptor interceptorKey = (ChainedInterceptor) contextKey;
            // Only a polymorphic key built on this element's own key can match.
            if (this.key != interceptorKey && interceptorKey.delegate != this.key) {
                return this;
            }
            BaseListener element = (BaseListener) interceptorKey.interceptor.invoke(this);
            if (element != null) {
                return EmptyContext.INSTANCE;
            }
            return this;
        } else if (SyncLocks.KEY != contextKey) {
            return this;
        } else {
            return EmptyContext.INSTANCE;
        }
    }

    public void dispatchTask(CoroutineContext coroutineContext, Runnable runnable) {
        DefaultDispatcherHolder.DEFAULT.dispatchTask(coroutineContext, runnable);
    }

    @Override
    public final BaseListener minusKey(FlowKey contextKey) {
        if (contextKey instanceof ChainedInterceptor) {
            ChainedInterceptor interceptorKey = (ChainedInterceptor) contextKey;
            if (this.key != interceptorKey && interceptorKey.delegate != this.key) {
                return null;
            }
            BaseListener element = (BaseListener) interceptorKey.interceptor.invoke(this);
            if (element != null) {
                return element;
            }
            return null;
        } else if (SyncLocks.KEY == contextKey) {
            return this;
        } else {
            return null;
        }
    }

    public boolean needsDispatch(CoroutineContext coroutineContext) {
        // Only UnconfinedDispatcher instances skip dispatch.
        return !(this instanceof UnconfinedDispatcher);
    }

    public TaskDispatcher withParallelismLimit(int i) {
        // Rejects invalid limits before wrapping this dispatcher in a LimitedDispatcher capped at
        // i.
        ChartUtil.checkParallelism(i);
        return new LimitedDispatcher(this, i);
    }

    @Override
    public String toString() {
        return new StringBuilder(getClass().getSimpleName()).append('@').append(AppBarUtils.getHexAddress(this)).toString();
    }
}
