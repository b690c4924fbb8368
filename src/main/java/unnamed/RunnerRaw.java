/*
 * Exposes getters only; with no setters or constructor, each field holds whatever the object was
 * built with, or the default 0 or null.
 */
package unnamed;

import java.util.HashMap;

/**
 * One runner of a catalogue market as the exchange sends it.
 */
public class RunnerRaw {
    private long selectionId;
    private String runnerName;
    private double handicap;
    private int sortPriority;
    /**
     * Maps string keys to string values; the keys are not fixed here.
     */
    private HashMap<String,String> metadata;

    public long getSelectionId() {
        return selectionId;
    }

    public String getRunnerName() {
        return runnerName;
    }

    public double getHandicap() {
        return handicap;
    }

    public int getSortPriority() {
        return sortPriority;
    }

    public HashMap<String,String> getMetadata() {
        return metadata;
    }
}
