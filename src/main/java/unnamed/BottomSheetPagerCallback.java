/*
 * Forwards settled bottom-sheet states to the host, together with the page its pager currently
 * shows.
 */
package unnamed;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetPagerCallback extends BottomSheetBehavior.BottomSheetCallback {

    public final MarketViewFragment host;

    public BottomSheetPagerCallback(MarketViewFragment host) {
        this.host = host;
    }

    @Override public final void onStateChanged(View bottomSheet, int newState) {
        // Dragging and settling are passing states, so only a state the sheet stops in is
        // reported.
        if (newState == BottomSheetBehavior.STATE_DRAGGING || newState==BottomSheetBehavior.STATE_SETTLING) {
            return;
        }
        ViewPager2 pager = host.bottomSheetViewPager;
        // Skipped when the host's pager field is null.
        if (pager != null) {
            host.onTabChanged(pager.getCurrentItem(), newState);
        }
    }

    @Override public final void onSlide(View bottomSheet, float slideOffset) { /* not used */ }
}
