/*
 * Rebuilds the options menu whenever a new tab is selected, through invalidateOptionsMenu, which
 * makes the activity create its menu again. Unselect and reselect do nothing, so tapping the shown
 * tab again leaves the menu unchanged.
 */
package unnamed;

import com.google.android.material.tabs.TabLayout;
import com.selvevia.ui.marketview.view.betsize.single.SingleBetSizeActivity;

/**
 * Tab listener of the single bet size screen: the options menu is built again for the tab now
 * shown, whose fragment fills the available-to-bet figure when its menu is made.
 */
public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final SingleBetSizeActivity activity;

    public TabSelectionListener(SingleBetSizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        this.activity.invalidateOptionsMenu();
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
