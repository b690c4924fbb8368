/*
 * A ChannelSubject whose awaitValue returns a finished value at once, throws a failure's cause, or
 * suspends the continuation until completion.
 */
package unnamed;

public final class dl extends ChannelSubject
{
    public final Object awaitValue(SuspendLambdaBase continuation) {
        try {
            Object state;
            do {
                state = this.getState();
                // Any state that is not an ActiveHandle is final: a FailureState throws its cause,
                // and any other state is unboxed and returned.
                if (!(state instanceof ActiveHandle)) {
                    if (state instanceof FailureState) {
                        throw ((FailureState) state).cause;
                    }

                    return ChartUtil.unboxState(state);
                }
            } while (this.startInternal(state) < 0);

            CoroutineBlocker blocker = new CoroutineBlocker(ChartUtil.intercepted(continuation), this);
            blocker.initCancellability();
            // On completion the blocker is resumed; its cancellation callback receives the
            // registration handle from this call.
            xu handle = TextViewHelper.onCompletion(this, true, new ContinuationResumer(blocker));
            blocker.invokeOnCancellation(new ContinuationResult(handle, (byte) 2));
            return blocker.getResult();
        } catch (Throwable thrown) {
            // Checked throwables leave unchanged through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    public dl(boolean active) {
        super(active);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
