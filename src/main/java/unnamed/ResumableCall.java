/*
 * Holds one suspended call into CompletionState.awaitCompletion; on resume it stores the result,
 * sets label's sign bit, and re-enters awaitCompletion with itself.
 */
package unnamed;

public final class ResumableCall extends BaseContinuation {
    public CompletionState callee;
    public Object result;
    public int label;
    public final CompletionState owner;

    public ResumableCall(CompletionState completionState, BaseContinuation baseContinuation) {
        super(baseContinuation);
        this.owner = completionState;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.awaitCompletion(this);
    }
}
