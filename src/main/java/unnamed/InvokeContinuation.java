/*
 * Resumes a suspended call on its parent: invokeSuspend stores the delivered result, marks the
 * label and calls parent.execute again with null and this continuation.
 */
package unnamed;

public final class InvokeContinuation extends BaseContinuation {
    public SuspendOwner request;
    public ChannelSubject response;
    public Collector handler;
    public ValueHolder holder;

    public Object context;
    public Object result;
    public int label;

    public final SuspendOwner parent;

    public InvokeContinuation(SuspendOwner mediator, BaseContinuation completion) {
        super(completion);
        this.parent = mediator;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // OR-ing in the sign bit leaves the lower bits of label intact.
        this.label |= Integer.MIN_VALUE;
        // Reports whatever execute returns, suspension or a completed result.
        return this.parent.execute(null, this);
    }
}
