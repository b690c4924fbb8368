package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ListCompetitionsResult {
	
    private List<CompetitionItem> mCompetitionResult = new ArrayList<>();

    public ListCompetitionsResult(List<Competition> competitions) {
        // A null or empty input leaves an empty, non-null list.
        if (competitions == null || competitions.isEmpty()){
            return;
        }

        for (Competition c : competitions) {
            CompetitionItem converted = new CompetitionItem(c);
            mCompetitionResult.add(converted);
        }

    }

    private int mEventsNumber;

    public List<CompetitionItem> getCompetitionsList() {
        // Returns the internal list itself, so callers' changes alter this result.
        return mCompetitionResult;
    }
}
