/*
 * Immutable: both counts are set once. isActive is false when both are zero or negative, and true
 * when either is positive.
 */
package unnamed;

/**
 * How many of the user's orders on a market are matched and how many still wait to be matched.
 */
public final class OrderCount {
    public final int matched;
    public final int executable;

    public OrderCount(int matched, int executable) {
        this.matched = matched;
        this.executable = executable;
    }

    /** True when the user has any matched or waiting order on the market. */
    public boolean isActive() {
        return matched > 0 || executable > 0;
    }
}
