/*
 * A self-reposting Runnable on its own HandlerThread. The volatile client field is the on/off
 * switch, shared with whichever thread sets or clears it.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

/**
 * Keeps the service's exchange session alive: posted once for each new client, it sends a
 * keep-alive at once and again after every interval, on its own thread, for as long as that client
 * is the current one. Clearing the client and the handler's posts stops it.
 */
public final class ConfigDispatcher implements Runnable {
    public static final String TAG = ConfigDispatcher.class.getSimpleName();
    /** Shorter than the shortest idle time after which the exchange ends a session. */
    public static final long KEEP_ALIVE_INTERVAL_MS = 15 * 60 * 1000L;

    public volatile ExchangeClient client;
    public final Handler handler;

    public ConfigDispatcher() {
        HandlerThread thread = new HandlerThread(TAG);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    @Override
    public final void run() {
        // Read once, so the call and the repost check below use the same client even if the field
        // changes in between.
        ExchangeClient current = this.client;
        if (current == null) {
            return;
        }
        try {
            KeepAliveResult result = current.KeepAlive();
            if (!result.isSuccessfulKeepAlive()) {
                Log.w(TAG, "Keep-alive refused: " + result.getErrorCode());
            }
        } catch (Exception e) {
            // Failures are only logged; the chain goes on, so one network error does not end the
            // keep-alives.
            Log.e(TAG, "Keep-alive failed", e);
        }
        if (current == this.client) {
            // A replaced or cleared client ends this chain here, even when its last keep-alive
            // succeeded.
            handler.postDelayed(this, KEEP_ALIVE_INTERVAL_MS);
        }
    }
}
