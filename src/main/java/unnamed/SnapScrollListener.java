/*
 * Defers a page snap until scrolling stops: any real scroll movement marks a snap as pending, and
 * the next idle state triggers it once.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class SnapScrollListener extends ScrollListenerBase {
    public final PageSnapHelper helper;
    public boolean pendingSnap;

    public SnapScrollListener(PageSnapHelper pageSnapHelper) {
        helper = pageSnapHelper;
        pendingSnap = false;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        // State 0 is RecyclerView's idle state; the flag is cleared before snapping, so one burst
        // of scrolling yields at most one snap.
        if (i == 0 && pendingSnap) {
            pendingSnap = false;
            helper.snapToTargetExistingView();
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        if (i == 0 && i2 == 0) {
            return;
        }
        pendingSnap = true;
    }
}
