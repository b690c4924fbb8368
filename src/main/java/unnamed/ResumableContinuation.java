/*
 * Resumes a suspended call: invokeSuspend stores the incoming result, sets the sign bit of label,
 * and re-enters CurveUtil.runSuspend with this continuation.
 */
package unnamed;

public final class ResumableContinuation extends BaseContinuation {

    public DispatcherHolder collector;

    public FlowState state;

    /** Suspend point sequence number. */
    public int label;

    /** The intermediate result stored across suspension. */
    public Object result;

    public ResumableContinuation(ContinuationCallback action) {
        super(action);
    }

    @Override
    public Object invokeSuspend(Object payload) {
        this.result = payload;
        // Sets the sign bit while keeping the low bits of label.
        this.label |= Integer.MIN_VALUE;
        return CurveUtil.runSuspend(null, this);
    }
}
