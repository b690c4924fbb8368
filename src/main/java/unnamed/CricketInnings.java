/*
 * An immutable value for one side of the score; the labels list is kept as the caller passed it.
 */
package unnamed;

import java.util.List;

/**
 * One side of a cricket score: its runs and wickets, the labels of its earlier innings, and
 * whether it declared.
 */
public final class CricketInnings {
    /**
     * The side's name; runs and wickets are those of the current innings.
     */
    public final String name;
    public final int runs;
    public final int wickets;
    public final List labels;
    public final boolean declared;

    public CricketInnings(String name, int runs, int wickets, List labels, boolean declared) {
        this.name = name;
        this.runs = runs;
        this.wickets = wickets;
        this.labels = labels;
        this.declared = declared;
    }
}
