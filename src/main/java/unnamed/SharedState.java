/*
 * Single process-wide instance holding a mutable RunnerList and a counter that starts at zero,
 * both open to any caller.
 */
package unnamed;

public final class SharedState {
    public static final SharedState INSTANCE = new SharedState();
    public final RunnerList store = new RunnerList();
    public int count = 0;
}
