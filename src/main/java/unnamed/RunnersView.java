/*
 * Interface through which the presenter pushes catalogue runners, book updates and profits to the
 * view, and reads back the current selection.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A view of the market's runners (list or spinner) as its presenter drives it.
 */
public interface RunnersView {
    /** The runners of the catalogue, with the one to select. */
    void showRunners(ArrayList runners, long restoreSelectionId, double restoreHandicap);

    /** The runners of a new book; false while no runners are shown yet. */
    boolean updateRunners(List runners);

    /** Each runner's profit or loss, keyed by BetUtils.makeSelectionKey. */
    void updatePrices(Map prices);

    /**
     * These three getters report the runner now selected.
     */
    double getCurrentHandicap();

    long getCurrentSelectionId();

    String getCurrentSelectionName();
}
