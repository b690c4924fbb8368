/*
 * Resumption state for a suspending call. When resumed, it stores the result and calls
 * owner.invoke again with itself as the continuation.
 */
package unnamed;

public final class SuspendContinuation6 extends BaseContinuation {
    public Object result;
    public int label;
    public Counter continuation;
    public final SuspendFunction owner;

    public SuspendContinuation6(SuspendFunction owner, BaseContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and keeps its low bits before re-entering invoke.
        this.label |= 0x80000000;
        return this.owner.invoke(null, false, this);
    }
}
