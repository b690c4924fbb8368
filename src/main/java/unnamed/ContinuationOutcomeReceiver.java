/*
 * Bridges an OutcomeReceiver to a TaskQueue continuation, using its own AtomicBoolean value as a
 * one-time latch. Whichever of onResult or onError first flips the value from false to true
 * resumes the continuation, with errors wrapped in Failure. Every later outcome is dropped.
 */
package unnamed;

import android.os.OutcomeReceiver;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ContinuationOutcomeReceiver extends AtomicBoolean implements OutcomeReceiver<Object, Throwable> {
    public final TaskQueue continuation;

    public ContinuationOutcomeReceiver(final TaskQueue continuation) {
        super(false);
        this.continuation = continuation;
    }

    @Override
    public final void onResult(final Object value) {
        if (compareAndSet(false, true)) {
            continuation.resumeWith(value);
        }
    }

    @Override
    public final void onError(final Throwable error) {
        if (compareAndSet(false, true)) {
            Object failure = new Failure(error);
            continuation.resumeWith(failure);
        }
    }

    @Override
    public final String toString() {
        return "ContinuationOutcomeReceiver(outcomeReceived = " + get() + ")";
    }

}
