/*
 * Holder with a fixed name and points; only the period list can be replaced after construction.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * One side of a score counted in points (or sets): the side and its points, and the points of each
 * period played where the feed gives them (empty otherwise).
 */
public final class PeriodScore {
    public final String name;
    public final int points;
    /**
     * Starts as the shared immutable empty list, so adding to it throws; assign a new list
     * instead.
     */
    public List periods = Collections.EMPTY_LIST;

    public PeriodScore(String name, int points) {
        this.name = name;
        this.points = points;
    }
}
