/*
 * Runs a background worker as a FutureTask and, once it completes, hands the result to the owning
 * AsyncTaskBase unless the owner's cancelled flag is set.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AsyncTaskFuture extends FutureTask<Object> {
    public final AsyncTaskBase owner;

    public AsyncTaskFuture(AsyncTaskBase owner, WorkerCallable worker) {
        super(worker);
        this.owner = owner;
    }

    @Override
    public final void done() {
        AsyncTaskBase owner = this.owner;
        AtomicBoolean cancelled = owner.cancelled;
        try {
            Object result = this.get();
            if (!cancelled.get()) {
                owner.finish(result);
            }
        } catch (InterruptedException e) {
            Log.w("AsyncTask", e);
        } catch (ExecutionException e) {
            ErrorReporter.error("An error occurred while executing doInBackground()", e.getCause());
        } catch (CancellationException e) {
            if (!cancelled.get()) {
                owner.finish(null);
            }
        } catch (Throwable t) {
            ErrorReporter.error("An error occurred while executing doInBackground()", t);
        }
    }
}
