/*
 * Supplies one race's details to the shared score poller by building a race selection from the
 * fixed id and returning the first race of the reply.
 */
package unnamed;

import java.util.List;

/**
 * Polls the state of one race every few seconds while started (listRaceDetails), and hands the
 * race's details to its observer (ScoreUpdateObserver.handleUpdate) on a worker thread; a failed
 * call hands on null, which the observer shows as a network error. The race id is the meeting's
 * event id and the race's start time, e.g. "28587288.1420".
 */
public final class RacePoller extends ScorePoller {
    public final String raceId;

    public RacePoller(String raceId) {
        super("Race details request failed");
        this.raceId = raceId;
    }

    @Override
    public final Object fetch(ExchangeClient client) {
        RaceSelection selection = new RaceSelection();
        // The same stored id goes into every poll, so one poller always follows one race.
        selection.setRaceId(this.raceId);
        List races = client.LivescoreRaceDetails(selection).getRaceDetails();
        // An empty reply is also handed on as null, so the observer cannot tell it apart from a
        // failed call.
        return races.isEmpty() ? null : races.get(0);
    }
}
