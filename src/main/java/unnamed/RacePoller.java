package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;

/**
 * Polls the state of one race every few seconds while started (listRaceDetails), and hands the
 * race's details to its observer (ScoreUpdateObserver.handleUpdate) on a worker thread; a failed
 * call hands on null, which the observer shows as a network error. The race id is the meeting's
 * event id and the race's start time, e.g. "28587288.1420".
 */
public final class RacePoller implements Runnable {
    public static final long PERIOD = 5000L;
    public final String tag = this.getClass().getSimpleName();
    public final String raceId;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ScoreUpdateObserver observer;

    public RacePoller(String raceId) {
        this.raceId = raceId;
    }

    public final void start() {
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
    public final void poll() {
        Object update;
        try {
            ExchangeClient client = SelveViaSettings.getRemoteClient();
            if (client == null) {
                throw new IllegalStateException("Not logged in");
            }
            RaceSelection selection = new RaceSelection();
            selection.setRaceId(this.raceId);
            List races = client.LivescoreRaceDetails(selection).getRaceDetails();
            update = races.isEmpty() ? null : races.get(0);
        } catch (Exception e) {
            Log.w(this.tag, "Race details request failed", e);
            update = null;
        }
        this.observer.handleUpdate(update);
    }
}
