/*
 * Continuation state for FilePath.execute: holds spilled locals and a resume label between
 * suspensions, and on resumption records the result and re-enters execute with itself.
 */
package unnamed;

public final class SuspendingContinuation4 extends BaseContinuation {
    public SpilledState spilledState;
    public boolean spilledFlag;
    public Object lastResult;
    public int label;
    public final FilePath owner;

    public SuspendingContinuation4(FilePath owner, BaseContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.lastResult = result;
        // Marks the continuation as resumed before re-entering the suspending function.
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(null, this);
    }
}
