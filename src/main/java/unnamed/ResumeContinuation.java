/*
 * Continuation that stores the resumed result, sets label's sign bit, and re-enters
 * SuspendOperations.awaitResult with itself.
 */
package unnamed;

public final class ResumeContinuation extends ContinuationImpl {
	public Function0 job;
	public Object result;
	public int label;

	public ResumeContinuation(ContinuationCallback completion) {
		super(completion);
	}

	@Override
	public final Object invokeSuspend(Object $result) {
		this.result = $result;
		this.label |= Integer.MIN_VALUE;
		return SuspendOperations.awaitResult(null, null, this);
	}
}
