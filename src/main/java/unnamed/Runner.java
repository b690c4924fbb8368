/*
 * A selection identified by selectionId, with a name, handicap, sort priority and string metadata
 * map copied from a RunnerRaw. Equality uses only selectionId, and hashCode is a constant, which
 * agrees with equals but puts every Runner in one hash bucket.
 */
package unnamed;

import java.util.HashMap;

public class Runner {
    private double mHandicap;
    private String mRunnerName;
    private long mSelectionId;
    private int mSortPriority;
    private HashMap<String, String> mMetadata;

    /**
     * Only the id is set: the name is null, the numbers are zero, and mMetadata stays null.
     */
    public Runner(long selectionId) {
        this.mSelectionId = selectionId;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        // Only selection ids are compared, so runners with different names or handicaps are equal
        // when their ids match.
        return this.mSelectionId == ((Runner) obj).mSelectionId;
    }

    public double getHandicap() {
        return this.mHandicap;
    }

    public HashMap<String, String> getMetaDataMap() {
        return this.mMetadata;
    }

    public String getMetadata(String metadataKey) {
        return this.mMetadata.get(metadataKey);
    }

    public String getRunnerName() {
        return this.mRunnerName;
    }

    public long getSelectionId() {
        return this.mSelectionId;
    }

    public int getSortPriority() {
        return this.mSortPriority;
    }

    @Override
    public int hashCode() {
        // A constant hash stays valid even after setSelectionId changes the id that equals uses.
        return 7;
    }

    public void setHandicap(double handicap) {
        this.mHandicap = handicap;
    }

    public void setMetadata(String metadataKey, String metadataValue) {
        this.mMetadata.put(metadataKey, metadataValue);
    }

    public void setRunnerName(String runnerName) {
        this.mRunnerName = runnerName;
    }

    public void setSelectionId(long selectionId) {
        this.mSelectionId = selectionId;
    }

    public void setSortPriority(int sortPriority) {
        this.mSortPriority = sortPriority;
    }

    public Runner(RunnerRaw runnerRaw) {
        this.mSelectionId = runnerRaw.getSelectionId();
        this.mRunnerName = runnerRaw.getRunnerName();
        this.mHandicap = runnerRaw.getHandicap();
        this.mSortPriority = runnerRaw.getSortPriority();
        // Stores whatever map getMetadata returns; setMetadata later writes into that same map.
        this.mMetadata = runnerRaw.getMetadata();
    }
}
