/*
 * Resumes a suspended call on source: invokeSuspend records the result, sets the sign bit of label
 * while keeping its lower bits, and runs source.execute again with false and this continuation.
 */
package unnamed;

public final class SuspendContinuation8 extends BaseContinuation {

    public SuspendFunction owner;
    public CounterState request;
    public boolean flag;

    public Object result;
    public int label;

    public final SuspendFunction source;

    public SuspendContinuation8(SuspendFunction counter, ContinuationCallback continuation) {
        super(continuation);
        this.source = counter;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.source.execute(false, this);
    }
}
