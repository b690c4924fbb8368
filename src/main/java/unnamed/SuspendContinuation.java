/*
 * Resumption frame for a suspending operation of SuspendOwner. invokeSuspend stores the incoming
 * result, sets the top bit of stateBits and calls back into owner.continueSuspend with this frame,
 * whose other fields the owner reads and writes.
 */
package unnamed;

public final class SuspendContinuation extends BaseContinuation {
    public final SuspendOwner owner;
    public Object result;
    public int stateBits;
    public Object resultValue;
    public Object data;
    public Object arg;

    public SuspendContinuation(SuspendOwner owner, BaseContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        stateBits |= Integer.MIN_VALUE;
        return owner.continueSuspend(null, this);
    }
}
