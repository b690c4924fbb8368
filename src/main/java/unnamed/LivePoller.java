package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;

/**
 * Polls the live score of one event every few seconds while started, and hands each answer to its
 * observer (ScoreUpdateObserver.handleUpdate) on a worker thread. With incidents it asks the
 * scores service for the event's incidents newer than the last it saw (listIncidents, an
 * EventSnapshot: tennis); otherwise it takes the event's entry of the in-play feed (an EventInfo:
 * football, cricket, basketball), or NO_LIVEDATA_AVAILABLE when the feed has none. A failed call
 * hands on null, which the observer shows as a network error.
 */
public final class LivePoller implements Runnable {
    public static final long PERIOD = 5000L;
    public final String tag = this.getClass().getSimpleName();
    public final long eventId;
    public final boolean incidents;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ScoreUpdateObserver observer;
    /** The last incident sequence seen; the service answers with newer ones only. */
    public long lastSequence;

    public LivePoller(long eventId, boolean incidents) {
        this.eventId = eventId;
        this.incidents = incidents;
    }

    /** Polls at once, then every PERIOD; after a stop the latest incidents are asked for again. */
    public final void start() {
        this.lastSequence = 0;
        this.handler.removeCallbacks(this);
        this.handler.post(this);
    }

    public final void stop() {
        this.handler.removeCallbacks(this);
    }

    @Override
    public final void run() {
        new Thread(this::poll).start();
        this.handler.postDelayed(this, PERIOD);
    }

    /** Runs on a worker thread. */
    public final synchronized void poll() {
        Object update;
        try {
            ExchangeClient client = SelveViaSettings.getRemoteClient();
            if (client == null) {
                throw new IllegalStateException("Not logged in");
            }
            if (this.incidents) {
                UpdateKeysContainer keys = new UpdateKeysContainer();
                keys.addUpdateKey(new UpdateKey(this.eventId, this.lastSequence));
                List snapshots = client.LivescoreListIncidents(keys).getIncidents();
                EventSnapshot snapshot = snapshots.isEmpty() ? null : (EventSnapshot) snapshots.get(0);
                if (snapshot != null && snapshot.getLatesSequenceNumber() > this.lastSequence) {
                    this.lastSequence = snapshot.getLatesSequenceNumber();
                }
                update = snapshot;
            } else {
                update = ErrorType.NO_LIVEDATA_AVAILABLE;
                for (Object item : BetUtils.fetchScoresAndBroadcast(String.valueOf(this.eventId))) {
                    if (((EventInfo) item).eventId == this.eventId) {
                        update = item;
                    }
                }
            }
        } catch (Exception e) {
            Log.w(this.tag, "Live score request failed", e);
            update = null;
        }
        this.observer.handleUpdate(update);
    }
}
