/*
 * Continuation that resumes owner with the value it was resumed with.
 */
package unnamed;

public final class CoroutineContinuation extends BaseContinuation {
    public SuspendFunction spec;
    public ResultHolder context;
    public int label;
    public Object result;
    public final SuspendFunction owner;

    public CoroutineContinuation(SuspendFunction innerfun, BaseContinuation coroutine) {
        super(coroutine);
        owner = innerfun;
    }

    /**
     * Stores the value and sets label's top bit, keeping its low bits, before re-invoking owner
     * with this object.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return owner.invoke(this);
    }
}
