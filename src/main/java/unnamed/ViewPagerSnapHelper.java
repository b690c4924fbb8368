/*
 * Snap helper bound to a ViewPager2; findSnapView reads the pager's state, then defers to the base
 * class.
 */
package unnamed;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class ViewPagerSnapHelper extends SnapHelperBase {
    public final ViewPager2 pager;

    public ViewPagerSnapHelper(ViewPager2 viewPager2) {
        this.pager = viewPager2;
    }

    public final View findSnapView(androidx.recyclerview.widget.j layoutManager) {
        Object obj = this.pager.v.c;
        return super.findSnapView(layoutManager);
    }
}
