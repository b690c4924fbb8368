/*
 * Runs submitted tasks one at a time on the given executor, in submission order, using a queue
 * guarded by a single lock.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class SerialExecutor implements Executor {
    public final Object lock;
    public final java.util.ArrayDeque<Runnable> tasks;
    public final ThreadExecutor executor;
    /**
     * The task most recently handed to the executor; null means nothing is running and the next
     * execute starts a task at once.
     */
    public Runnable active;

    public SerialExecutor(ThreadExecutor executor) {
        lock = new Object();
        tasks = new ArrayDeque<>();
        this.executor = executor;
    }

    public final void scheduleNext() {
        synchronized (lock) {
            active = tasks.poll();
            if (active != null) {
                executor.execute(active);
            }
        }
    }

    @Override
    public final void execute(final Runnable r) {
        synchronized (lock) {
            // Each task is wrapped in UiPost along with this executor. Because execute starts a
            // task only when none is active, the queue moves on only through later scheduleNext
            // calls.
            tasks.add(new UiPost(this, r, (byte) 1));
            if (active == null) {
                scheduleNext();
            }
        }
    }
}
