/*
 * Declares two calls, reset and release, that take no arguments and return nothing.
 */
package unnamed;

/**
 * The presenter of the market view's runners list or spinner.
 */
public interface RunnersPresenter {
    void reset();

    void release();
}
