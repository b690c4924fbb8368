/*
 * Continuation that records a resumed result and reenters ChartUtil.runCoroutine with itself.
 */
package unnamed;

public final class ResultContinuation extends BaseContinuation {
    public Object result;
    public int label;
    public DispatcherHolder owner;

    @Override // unnamed.BaseContinuation
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the highest bit of label and keeps its other bits. Then runCoroutine is called with
        // null for its first two arguments.
        this.label |= Integer.MIN_VALUE;
        return ChartUtil.runCoroutine(null, null, this);
    }

    public ResultContinuation(ContinuationCallback completion) {
        super(completion);
    }
}
