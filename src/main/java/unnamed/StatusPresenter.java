/*
 * Declares only attach and detach, with no arguments and no result.
 */
package unnamed;

/**
 * The presenter of the market view's status line.
 */
public interface StatusPresenter {
    void attach();

    void detach();
}
