/*
 * Gives ScorePoller its fetch step and per-event state. The start method clears the sequence
 * before the base class begins polling, and poll holds this poller's lock while the base poll
 * runs. The fetch method picks its source by the incidents flag fixed at construction. The
 * lastSequence field carries state from one incidents fetch to the next, so each request names the
 * point the previous answer reached.
 */
package unnamed;

import java.util.List;

/**
 * Polls the live score of one event every few seconds while started, and hands each answer to its
 * observer (ScoreUpdateObserver.handleUpdate) on a worker thread. With incidents it asks the
 * scores service for the event's incidents newer than the last it saw (listIncidents, an
 * EventSnapshot: tennis); otherwise it takes the event's entry of the in-play feed (an EventInfo:
 * football, cricket, basketball), or NO_LIVEDATA_AVAILABLE when the feed has none. A failed call
 * hands on null, which the observer shows as a network error.
 */
public final class LivePoller extends ScorePoller {
    public final long eventId;
    public final boolean incidents;
    /** The last incident sequence seen; the service answers with newer ones only. */
    public long lastSequence;

    public LivePoller(long eventId, boolean incidents) {
        super("Live score request failed");
        this.eventId = eventId;
        this.incidents = incidents;
    }

    /** Polls at once, then every PERIOD; after a stop the latest incidents are asked for again. */
    @Override
    public final void start() {
        // This reset must come before super.start(), so the first request after a restart asks
        // from sequence 0.
        this.lastSequence = 0;
        super.start();
    }

    @Override
    public final synchronized void poll() {
        // Synchronized on this poller, so two threads never run the base poll for it at the same
        // moment.
        super.poll();
    }

    @Override
    public final Object fetch(ExchangeClient client) {
        if (this.incidents) {
            UpdateKeysContainer keys = new UpdateKeysContainer();
            // The key pairs the event with the last sequence seen, so the service only needs to
            // return newer incidents.
            keys.addUpdateKey(new UpdateKey(this.eventId, this.lastSequence));
            List snapshots = client.LivescoreListIncidents(keys).getIncidents();
            // Only the first snapshot is used, since the request names a single event. An empty
            // answer gives null.
            EventSnapshot snapshot = snapshots.isEmpty() ? null : (EventSnapshot) snapshots.get(0);
            // The sequence only moves forward. For example, a last value of 12 and an answer of 15
            // makes it 15, while an answer of 12 or a null snapshot leaves it at 12.
            if (snapshot != null && snapshot.getLatesSequenceNumber() > this.lastSequence) {
                this.lastSequence = snapshot.getLatesSequenceNumber();
            }
            return snapshot;
        }
        Object update = ErrorType.NO_LIVEDATA_AVAILABLE;
        // The event id is sent as text, and every returned item must be an EventInfo or the cast
        // throws.
        for (Object item : BetUtils.fetchScoresAndBroadcast(String.valueOf(this.eventId))) {
            if (((EventInfo) item).eventId == this.eventId) {
                // If several items match, the last one wins. If none match, the result stays
                // NO_LIVEDATA_AVAILABLE.
                update = item;
            }
        }
        return update;
    }
}
