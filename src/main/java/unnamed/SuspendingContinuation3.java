/*
 * Continuation frame for owner.process: it keeps the saved value, flow and label between
 * suspensions, and on resume stores the result, sets the sign bit of resultLabel and calls process
 * again with itself.
 */
package unnamed;

public final class SuspendingContinuation3 extends BaseContinuation {

    public SuspendingContinuation3(FilePath owner, BaseContinuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    public Object result;
    public final FilePath owner;
    public Object savedValue;
    public ResultHolder savedFlow;
    public int resultLabel;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultLabel |= Integer.MIN_VALUE;
        return this.owner.process((ResultHolder) null, this);
    }
}
