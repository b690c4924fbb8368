/*
 * Resume point for a suspended flow emission. invokeSuspend stores the result, sets bit 31 of
 * label, then calls flow.emit again with a null value and itself as the continuation.
 */
package unnamed;

public final class FlowCollectContinuation extends BaseContinuation {
    public Object result;
    public int label;
    public final ValueCollector flow;

    public FlowCollectContinuation(ValueCollector flow, ContinuationCallback completion) {
        super(completion);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= 0x80000000;
        return flow.emit(null, this);
    }
}
