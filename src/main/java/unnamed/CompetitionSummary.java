/*
 * Takes the values of a raw listCompetitions item once, at construction, and keeps them in final
 * fields.
 */
package unnamed;

/**
 * A competition with its market count and region, copied from the listCompetitions item.
 */
public class CompetitionSummary {
    private final CompetitionInfo mCompetition;
    private final int mMarketCount;
    private final String mCompetitionRegion;

    public CompetitionSummary(CompetitionResult result) {
        // The raw competition is wrapped in a new CompetitionInfo, while the count and region are
        // kept as they are; later changes to the result are not seen here.
        mCompetition = new CompetitionInfo(result.getCompetition());
        mMarketCount = result.getMarketCount();
        mCompetitionRegion = result.getCompetitionRegion();
    }

    public CompetitionInfo getCompetition() {
        return mCompetition;
    }

    public int getMarketCount() {
        return mMarketCount;
    }

    public String getCompetitionRegion() {
        return mCompetitionRegion;
    }
}
