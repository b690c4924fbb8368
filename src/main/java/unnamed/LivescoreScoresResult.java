/*
 * Wraps each EventUpdateRecord in a MarketEvent in input order, and a null list yields an empty
 * result.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class LivescoreScoresResult {
	private final List<MarketEvent> mScores = new ArrayList<>();

    public LivescoreScoresResult(List<EventUpdateRecord> scores) {
        if (scores != null) {
	        for (EventUpdateRecord score : scores) {
		        MarketEvent event = new MarketEvent(score);
		        mScores.add(event);
	        }
        }
    }

    /**
     * Returns the internal list itself, so changes made by the caller show up here.
     */
    public List<MarketEvent> getScores() {
    	return mScores;
    }
}
