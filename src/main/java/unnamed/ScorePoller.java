/*
 * Loops on the main-thread handler: start posts the poller, run polls on a new thread and reposts
 * itself after PERIOD, and stop ends the loop.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Polls one score source every few seconds while started, and hands each answer to its observer
 * (ScoreUpdateObserver.handleUpdate) on a worker thread; a failed call hands on null, which the
 * observer shows as a network error. Subclasses make the call (fetch).
 */
public abstract class ScorePoller implements Runnable {
    public static final long PERIOD = 5000L;
    public final String tag = this.getClass().getSimpleName();
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** What the log says when a call fails. */
    public final String failure;
    /**
     * Must be set before start, since poll calls it without a check.
     */
    public ScoreUpdateObserver observer;

    public ScorePoller(String failure) {
        this.failure = failure;
    }

    /** Polls at once, then every PERIOD. */
    public void start() {
        // Removing first stops repeated start calls from running two loops at once.
        this.handler.removeCallbacks(this);
        this.handler.post(this);
    }

    public final void stop() {
        this.handler.removeCallbacks(this);
    }

    @Override
    public final void run() {
        // Each tick starts its own thread without waiting for the last one, so a call slower than
        // PERIOD runs alongside the next.
        new Thread(this::poll).start();
        this.handler.postDelayed(this, PERIOD);
    }

    /** The answer of the score service; runs on a worker thread. */
    public abstract Object fetch(ExchangeClient client) throws Exception;

    /** Runs on a worker thread. */
    public void poll() {
        Object update;
        try {
            ExchangeClient client = SelveViaSettings.getRemoteClient();
            // No client means no session; this case is logged and reported as null, like any other
            // failure.
            if (client == null) {
                throw new IllegalStateException("Not logged in");
            }
            update = fetch(client);
        } catch (Exception e) {
            Log.w(this.tag, this.failure, e);
            update = null;
        }
        this.observer.handleUpdate(update);
    }
}
