/*
 * A single-method callback, so it can be given as a lambda. It receives no data, so implementers
 * read the current state themselves.
 */
package unnamed;

/**
 * Listens to the account data: updateChart runs on the main thread each time a statement load
 * ends, with or without an error, so the listener shows the new state.
 */
public interface ChartValueListener {
    void updateChart();
}
