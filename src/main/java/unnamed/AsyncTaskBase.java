/*
 * Runs a Loader as a Runnable on a shared thread pool and posts results to the main thread. Each
 * task wraps itself in a WorkerCallable and an AsyncTaskFuture, and carries cancel and start flags
 * and a one-count latch. postResult hands a value to one main-looper handler that all tasks share.
 */
package unnamed;

import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AsyncTaskBase implements Runnable {
    /**
     * With five core threads busy, up to ten tasks queue, then threads grow to 128; past that,
     * execute throws RejectedExecutionException because no rejection handler is given.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 128, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(10), new WorkerThreadFactory((byte) 1));
    public volatile int state;
    public static volatile ThreadPoolExecutor sharedExecutor = executor;
    public final AtomicBoolean cancelled;
    public final CountDownLatch latch;
    public final AtomicBoolean started;
    public final WorkerCallable worker;
    public final AsyncTaskFuture resultHandler;
    public static MainThreadHandler mainHandler;
    public final Loader callable;

    public AsyncTaskBase(Loader loader) {
        this.callable = loader;
        this.state = 1;
        this.cancelled = new AtomicBoolean();
        this.started = new AtomicBoolean();
        this.worker = new WorkerCallable(this);
        this.resultHandler = new AsyncTaskFuture(this, this.worker);
        this.latch = new CountDownLatch(1);
    }

    public final void postResult(Object obj) {
        MainThreadHandler handler;
        // The class lock stops concurrent posts from creating two handlers.
        synchronized (AsyncTaskBase.class) {
            handler = mainHandler;
            if (handler == null) {
                handler = new MainThreadHandler(Looper.getMainLooper(), (byte) 1);
                mainHandler = handler;
            }
        }
        handler.obtainMessage(1, new ResultMessage(this, obj)).sendToTarget();
    }

    @Override
    public final void run() {
        this.callable.execute();
    }
}
