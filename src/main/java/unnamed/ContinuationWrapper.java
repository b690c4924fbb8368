/*
 * Sits between a TaskQueue and a ResultHolder. intercept wraps itself in a WrapperContinuation for
 * the delegate. Dispatch, context lookup, completion and resumption go straight to the delegate.
 */
package unnamed;

public final class ContinuationWrapper implements Continuation2, SegmentCallback {
    public final ResultHolder owner;
    public final TaskQueue delegate;

    public ContinuationWrapper(ResultHolder owner, TaskQueue delegate) {
        super();
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public final Sentinel intercept(Object value, TriFunction onCancellation) {
        UnitValue unit = (UnitValue) value;
        WrapperContinuation wrapper = new WrapperContinuation(this.owner, this);
        // Only a non-null token clears the owner's entry in ResultHolder.slot. With null, the slot
        // is left as it is and null is returned.
        Sentinel token = this.delegate.intercept(unit, wrapper);
        if (token != null) {
            ResultHolder.slot.set(this.owner, null);
        }

        return token;
    }

    @Override
    public final void dispatch(CountedNode node, int index) {
        this.delegate.dispatch(node, index);
    }

    @Override
    public final CoroutineContext getContext() {
        return this.delegate.context;
    }

    @Override
    public final void completeWith(Object token) {
        this.delegate.completeWith(token);
    }

    @Override
    public final void resumeWith(Object result) {
        this.delegate.resumeWith(result);
    }
}
