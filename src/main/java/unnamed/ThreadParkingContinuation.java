/*
 * Coroutine bound to one waiting thread and an event loop handle; when it completes, it signals
 * the waiting thread through LockSupport so that thread can stop parking.
 */
package unnamed;

import java.util.concurrent.locks.LockSupport;

public final class ThreadParkingContinuation extends CoroutineBase {

    public final Thread waiter;
    public final EventLoopHandle continuation;

    public ThreadParkingContinuation(ExecutionContext job, Thread thread, EventLoopHandle continuation) {
        super(job, true);

        this.waiter = thread;
        this.continuation = continuation;
    }

    // Wakes the parked waiter unless completion already runs on its thread.
    @Override
    public final void onAfterCompletion(Object state) {
        Thread currentThread = Thread.currentThread();
        Thread waiter = this.waiter;
        if (!ChartUtil.areEqual(currentThread, waiter)) LockSupport.unpark(waiter);
    }
}
