/*
 * Continuation that stores the value it is resumed with and re-enters the suspend function,
 * passing itself so the function can read result and label.
 */
package unnamed;

public final class SuspendContinuation2 extends BaseContinuation {
    public int label;
    public final SuspendTask function;
    public Object result;
    public ExecutionState state;

    public SuspendContinuation2(SuspendTask function, BaseContinuation completion) {
        super(completion);
        this.function = function;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Mark the continuation as resumed before re-entering the suspend function
        label |= 0x80000000;
        // The first argument is null; the function receives this continuation as its second
        // argument.
        return function.execute(null, this);
    }
}
