/*
 * Declares only attach and detach, with no arguments and no result.
 */
package unnamed;

/**
 * The presenter of the market view's start time.
 */
public interface StartTimePresenter {
    void attach();

    void detach();
}
