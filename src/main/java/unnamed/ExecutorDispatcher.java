/*
 * Wraps an Executor so tasks can be dispatched to it, and delayed resumptions scheduled on it when
 * it is a ScheduledExecutorService. When the executor rejects work, dispatch and onEvent both
 * cancel the ChannelSubject stored in the task context under CoroutineKeys.subjectKey, with the
 * rejection as cause, and then hand the work to a fallback. close shuts down ExecutorService
 * instances, and equality and hashing follow the wrapped executor's identity.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorDispatcher extends CloseableBase implements TimeEventListener {

    public final Executor executor;

    /**
     * Remove-on-cancel makes a ScheduledThreadPoolExecutor drop cancelled delayed tasks from its
     * queue at once, rather than keeping them until their delay expires.
     */
    public ExecutorDispatcher(Executor executor) {
        this.executor = executor;
        Executor target = this.executor;
        if (target instanceof ScheduledThreadPoolExecutor) {
            ((ScheduledThreadPoolExecutor) target).setRemoveOnCancelPolicy(true);
        }
    }

    @Override
    public void onEvent(long timeMillis, TaskQueue cancellableContinuation) {
        // An executor that cannot schedule leaves scheduledFuture null, which sends the delay to
        // the fallback below.
        Executor executor = this.executor;
        ScheduledFuture scheduledFuture = null;
        if (!(executor instanceof ScheduledExecutorService)) {
            executor = null;
        }
        ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) executor;
        if (scheduledExecutorService != null) {
            ResumeTask task = new ResumeTask(this, cancellableContinuation, (byte) 6);
            TaskContext context = cancellableContinuation.context;
            try {
                // A rejection cancels the context's subject, if there is one, and also leaves
                // scheduledFuture null, so DefaultDelayHolder still handles the delay.
                scheduledFuture = scheduledExecutorService.schedule(task, timeMillis, TimeUnit.MILLISECONDS);
            } catch (RejectedExecutionException e) {
                CancellationException cancellationException = new CancellationException("The task was rejected");
                cancellationException.initCause(e);
                ChannelSubject subject = (ChannelSubject) context.get(CoroutineKeys.subjectKey);
                if (subject != null) {
                    subject.cancel(cancellationException);
                }
            }
        }
        // The future reaches the continuation wrapped in a ContinuationResult that is registered
        // through onCancellation.
        if (scheduledFuture != null) {
            cancellableContinuation.onCancellation(new ContinuationResult(scheduledFuture, (byte) 0));
        } else {
            DefaultDelayHolder.instance.onEvent(timeMillis, cancellableContinuation);
        }
    }

    @Override
    public void dispatch(TaskContext taskContext, Runnable runnable) {
        try {
            this.executor.execute(runnable);
        } catch (RejectedExecutionException e) {
            CancellationException cancellationException = new CancellationException("The task was rejected");
            cancellationException.initCause(e);
            ChannelSubject subject = (ChannelSubject) taskContext.get(CoroutineKeys.subjectKey);
            if (subject != null) {
                subject.cancel(cancellationException);
            }
            // Even after the subject is cancelled, the rejected runnable is still dispatched, on
            // IoDispatcherHolder's dispatcher.
            IoDispatcherHolder.dispatcher.dispatch(taskContext, runnable);
        }
    }

    @Override
    public void close() {
        Executor executor = this.executor;
        if (!(executor instanceof ExecutorService)) {
            executor = null;
        }
        ExecutorService executorService = (ExecutorService) executor;
        if (executorService != null) {
            // shutdown refuses new tasks and lets queued ones run, but does not wait for them; a
            // plain Executor is left as it is.
            executorService.shutdown();
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Comparing by reference here and using identityHashCode below keep equals and hashCode
        // consistent: two dispatchers over the same executor object are equal.
        return (obj instanceof ExecutorDispatcher) && ((ExecutorDispatcher) obj).executor == this.executor;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this.executor);
    }

    @Override // java.lang.Object
    public String toString() {
        return this.executor.toString();
    }
}
