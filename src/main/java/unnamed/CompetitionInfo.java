/*
 * Copies the id and name out of a Competition into a mutable holder; the setters change only this
 * holder's fields, never the Competition it came from.
 */
package unnamed;

public class CompetitionInfo {
    private long mCompetitionId;
    private String mCompetitionName;

    public CompetitionInfo(Competition competition) {
        this.mCompetitionId = competition.getId();
        this.mCompetitionName = competition.getName();
    }

    public long getCompetitionId() {
        return this.mCompetitionId;
    }

    public String getCompetitionName() {
        return this.mCompetitionName;
    }

    public void setCompetitionId(long j) {
        this.mCompetitionId = j;
    }

    public void setCompetitionName(String str) {
        this.mCompetitionName = str;
    }
}
