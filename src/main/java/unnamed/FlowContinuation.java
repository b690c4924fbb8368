/*
 * Resumption state for a suspended emit: invokeSuspend stores the resumed value in lastResult,
 * sets the top bit of label, and calls flow.emit again with this same continuation.
 */
package unnamed;

public final class FlowContinuation extends BaseContinuation {
    public int label;
    public final SuspendContinuationHelper flow;
    public SuspendContinuationHelper callbackFlow;
    public Object lastResult;
    public Object result;

    public FlowContinuation(SuspendContinuationHelper collection, ContinuationCallback flowCollector) {
        super(flowCollector);
        this.flow = collection;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.lastResult = obj;
        this.label |= 0x80000000;
        return this.flow.emit(null, this);
    }
}
