/*
 * A raw listCompetitions item as deserialized, with getters only; CompetitionSummary takes its
 * values from it.
 */
package unnamed;

/**
 * One item of listCompetitions as the exchange sends it.
 */
public class CompetitionResult {
    private Competition competition;
    private int marketCount;
    private String competitionRegion;

    public Competition getCompetition() {
        return competition;
    }

    public int getMarketCount() {
        return marketCount;
    }

    public String getCompetitionRegion() {
        return competitionRegion;
    }
}
