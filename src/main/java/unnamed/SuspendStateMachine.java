/*
 * Resumes a suspend function: invokeSuspend records the incoming result, sets the top bit of
 * label, and calls the function again with null as its first argument and itself as the
 * continuation, returning whatever that call returns.
 */
package unnamed;

public final class SuspendStateMachine extends BaseContinuation {
    public Object savedValue;
    public SuspendFunction savedFunction;
    public FlowValue savedFlowValue;
    public Object result;
    public int label;
    public final SuspendFunction function;

    public SuspendStateMachine(SuspendFunction function, BaseContinuation completion) {
        super(completion);
        this.function = function;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return function.invoke(null, this);
    }
}
