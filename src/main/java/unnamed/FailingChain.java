/*
 * CoroutineContext wrapper that stores an error next to a delegate context; minusKey, fold, plus
 * and get all forward to the delegate unchanged, so the stored error affects none of them and plus
 * returns the delegate's result rather than a new wrapper.
 */
package unnamed;

public final class FailingChain implements CoroutineContext {

    public final CoroutineContext delegate;
    public final Throwable error;

    public FailingChain(CoroutineContext delegate, Throwable error) {
        this.delegate = delegate;
        this.error = error;
    }

    @Override
    public final CoroutineContext minusKey(FlowKey key) {
        return delegate.minusKey(key);
    }

    @Override
    public final Object fold(Object initial, CounterFunction operation) {
        return delegate.fold(initial, operation);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return this.delegate.plus(context);
    }

    @Override
    public final BaseListener get(FlowKey key) {
        return this.delegate.get(key);
    }
}
