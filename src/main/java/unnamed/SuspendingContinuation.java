/*
 * Continuation that, when resumed, stores the result, sets the top bit of resultState and calls
 * suspendFunction again with itself as the continuation.
 */
package unnamed;

public final class SuspendingContinuation extends BaseContinuation {

	public final CustomTabsBuilder suspendFunction;

	public Object result;

	public int resultState;
	public SuspendContinuationHelper owner;

	public SuspendingContinuation(CustomTabsBuilder continuatingSuspendingFunction, BaseContinuation completion) {
		super(completion);
		this.suspendFunction = continuatingSuspendingFunction;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		// Sets only the sign bit and leaves the other bits of resultState as they were.
		this.resultState |= Integer.MIN_VALUE;

		CustomTabsBuilder continuatingSuspendingFunction = suspendFunction;
		return continuatingSuspendingFunction.invoke(null, this);
	}
}
