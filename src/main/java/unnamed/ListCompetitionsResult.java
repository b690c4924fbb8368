/*
 * Converts each competition result into a CompetitionSummary, keeping input order; null or empty
 * input leaves the list empty.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ListCompetitionsResult {
	
    private List<CompetitionSummary> mCompetitionResult = new ArrayList<>();

    public ListCompetitionsResult(List<CompetitionResult> competitions) {
        if (competitions == null || competitions.isEmpty()){
            return;
        }

        for (CompetitionResult c : competitions) {
            CompetitionSummary converted = new CompetitionSummary(c);
            mCompetitionResult.add(converted);
        }

    }

    private int mEventsNumber;

    public List<CompetitionSummary> getCompetitionsList() {
        // Returns the internal list itself, so changes a caller makes show up here.
        return mCompetitionResult;
    }
}
