/*
 * Accessibility action that moves a ViewPager2 one page forward or back, chosen by type. The
 * current page is read from the view passed in, but the move is applied to the pager held in
 * state.target, and only when that pager's flag check passes.
 */
package unnamed;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class PageNavigationAction implements OnViewActionListener {

    // 0 moves to the next page, anything else to the previous one
    public final byte type;

    public final CompletionState state;

    public PageNavigationAction(CompletionState completionState, byte b) {
        this.type = b;
        this.state = completionState;
    }

    @Override
    public final boolean perform(View view, AccessibilityCommand accessibilityCommand) {
        switch (this.type) {
            case 0:
                ViewPager2 viewPager22 = (ViewPager2) view;
                // From page 3, type 0 targets page 4 and any other type targets page 2; no bound
                // check is done here.
                int currentItem = viewPager22.getCurrentItem() + 1;
                ViewPager2 viewPager23 = (ViewPager2) this.state.target;
                if (viewPager23.z) {
                    viewPager23.d(currentItem, true);
                }
                // Reports the action as handled even when the flag check skips the move.
                return true;
            default:
                ViewPager2 viewPager24 = (ViewPager2) view;
                int currentItem2 = viewPager24.getCurrentItem() - 1;
                ViewPager2 viewPager25 = (ViewPager2) this.state.target;
                if (viewPager25.z) {
                    viewPager25.d(currentItem2, true);
                }
                return true;
        }
    }
}
