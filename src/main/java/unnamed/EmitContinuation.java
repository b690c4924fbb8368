/*
 * Resumes a suspended emit on collector: invokeSuspend stores the resumed value in result, then
 * calls collector.emit again with itself as the continuation.
 */
package unnamed;

public final class EmitContinuation extends BaseContinuation {

    public Object pendingValue;
    public EmittingCollector flowCollector;
    public int label;
    public Object result;
    public final EmittingCollector collector;

    public EmitContinuation(EmittingCollector flowCollector, ContinuationCallback continuation) {
        super(continuation);
        this.collector = flowCollector;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Sets the sign bit of label and keeps its lower bits as they were.
        this.label |= 0x80000000;
        return this.collector.emit(null, this);
    }

}
