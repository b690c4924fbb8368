/*
 * Takes no arguments, so implementations learn the new state elsewhere.
 */
package unnamed;

/**
 * Told when an expandable settings category has been expanded or collapsed by a tap.
 */
public interface OnExpandChangedListener {
    void run();
}
