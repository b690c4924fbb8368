/*
 * Continuation that resumes NumberUtil.y0: invokeSuspend stores the result and sets the sign bit
 * of label before calling y0 again with this object.
 */
package unnamed;

public final class SuspendContinuation4
        extends BaseContinuation {

    public int label;
    public Object result;

    public SuspendContinuation4(ContinuationCallback dst) {
        super(dst);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return NumberUtil.y0(null, this);
    }

}
