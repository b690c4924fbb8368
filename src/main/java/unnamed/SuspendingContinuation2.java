/*
 * Resumption frame for CurveUtil.awaitResult. When resumed, it stores the incoming value in
 * result, sets the top bit of label, and re-enters that method with itself.
 */
package unnamed;

public final class SuspendingContinuation2 extends BaseContinuation {
    public ContinuationState state;
    public DispatcherHolder dispatcherHolder;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return CurveUtil.awaitResult(null, this);
    }

    public SuspendingContinuation2(ContinuationCallback continuationCallback) {
        super(continuationCallback);
    }
}
