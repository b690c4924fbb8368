/*
 * A menu provider for a market-info screen that adds previous and next buttons for stepping
 * through runners. While building the menu, it asks the fragment for the adjacent runner in each
 * direction and enables each button only if one exists. On a tap, it moves the fragment's current
 * runner id and adjustment factor to that neighbour, repopulates the view and invalidates the
 * options menu so the button states are rebuilt for the new position. Preparing and destroying the
 * menu do nothing.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.selvevia.R;
import com.selvevia.helpers.BODRunnerCatalogue;

/**
 * Any kind treats target as MarketInfoFragment. (Kind 0 of the decompiled library code that shared
 * this class forwarded every callback to a FragmentManager; those dispatch members are not public
 * in the Fragment version used here, so that branch is left out.)
 */
public final class MenuCallbacks implements MenuActionProvider {
    public final byte kind;
    public final Object target;

    public MenuCallbacks(Object target, byte kind) { this.kind= kind; this.target=target; }

    private final void ignoreMenu(Menu menu) {}

    private final void skipMenu(Menu menu) {}

    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        switch (kind) {
            default:
                // The cast throws ClassCastException if target is not a MarketInfoFragment.
                final var _this = (MarketInfoFragment)target;
                final int id = menuItem.getItemId();
                // The same flag picks the item and the search direction: true looks backwards,
                // false forwards.
                final boolean isPrevious = id == R.id.navigate_before;
                boolean handled = false;
                if (isPrevious || id == R.id.navigate_after) {
                    final BODRunnerCatalogue next= _this.findAdjacentRunner(_this.currentRunnerId, _this.currentAdjustmentFactor, isPrevious);
                    // With no neighbour in that direction, the current runner stays, but the menu
                    // is still invalidated and the tap counts as handled.
                    if (next != null) {
                        _this.currentRunnerId = next.runnerId;
                        _this.currentAdjustmentFactor = next.adjustmentFactor;

                        View view = _this.getView();
                        // getView() is null before the view is created or after it is destroyed;
                        // the runner still changes and is shown on the next populate.
                        if (view != null) _this.populateView(view);
                    }
                    _this.requireActivity().invalidateOptionsMenu();
                    handled = true;
                }
                // Returns false for any other item id, so other menu handlers can take it.
                return handled;
        }
    }
    @Override
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        switch(kind) {
            default:
                menuInflater.inflate(R.menu.market_info_menu, menu);

                final var _this = (MarketInfoFragment)target;
                final var prevItem = menu.findItem(R.id.navigate_before);
                final var nextItem = menu.findItem(R.id.navigate_after);
                // Both lookups start from the same current runner and factor, so each button
                // reflects the runner actually on screen.
                final var prev = _this.findAdjacentRunner(_this.currentRunnerId, _this.currentAdjustmentFactor, true);
                final var next = _this.findAdjacentRunner(_this.currentRunnerId, _this.currentAdjustmentFactor, false);

                // findItem returns null if the inflated menu lacks that id, so each item is
                // guarded separately.
                if (prevItem != null) {
                    prevItem.setEnabled(prev != null);
                    // The icon changes together with the enabled state, using the disabled
                    // drawable when there is no neighbour.
                    prevItem.setIcon(prev == null ? R.drawable.ic_round_navigate_before_disabled_24 : R.drawable.ic_round_navigate_before_24);
                }

                if (nextItem != null) {
                    nextItem.setEnabled(next != null);
                    nextItem.setIcon(next == null ? R.drawable.ic_round_navigate_next_disabled_24 : R.drawable.ic_round_navigate_next_24);
                }

                break;
        }
    }

    @Override
    public final void onPrepareMenu(Menu menu) {
        switch(kind) {
            default:
                break;
        }
    }

    @Override
    public final void onDestroyMenu(Menu menu) {
        switch(kind) {
            default:
                break;
        }
    }

}
