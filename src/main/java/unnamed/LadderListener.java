/*
 * Two lifecycle calls with no arguments or results; each implementer decides what starting and
 * stopping do.
 */
package unnamed;

/**
 * A presenter of the market view that can be started and stopped.
 */
public interface LadderListener {
    void start();

    void stop();
}
