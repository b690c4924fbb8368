/*
 * Completion node that resumes a waiting task with its owner's final state.
 */
package unnamed;

public final class ContinuationResumer extends CompletionNode {

    public final CancellableTask continuation;

    public ContinuationResumer(CancellableTask continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void handle(Throwable t) {
        Object state = this.getOwner().currentState();

        // A failed owner resumes the task with a failure built from its cause; any other state is
        // unboxed before being passed on.
        if(state instanceof FailureState) {
            continuation.resumeWith(CurveUtil.createFailure(((FailureState) state).cause));
        } else {
            Object result = ChartUtil.unboxState(state);
            continuation.resumeWith(result);
        }
    }

	@Override
	public final boolean isOnCancelling() {
		return false;
	}

}
