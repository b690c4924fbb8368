/*
 * CompletableFuture that can cancel its CancellableTask when the future is cancelled.
 */
package unnamed;

import java.util.concurrent.CompletableFuture;

public final class TaskFuture extends CompletableFuture<Object> {
    public final CancellableTask task;

    public TaskFuture(CancellableTask task) {
        this.task = task;
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        // The task is cancelled only when interruption is allowed, while the future itself is
        // cancelled either way.
        if (mayInterruptIfRunning)
            task.cancel();
        return super.cancel(mayInterruptIfRunning);
    }

}
