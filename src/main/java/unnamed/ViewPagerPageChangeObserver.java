/*
 * Change callback whose effect depends on the mode. Mode 0 sets the i flag and t.l to true on a
 * ViewPager2 target. Any other mode calls m() on a CompletionState target. The target must match
 * the mode's type or the cast throws ClassCastException.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

public final class ViewPagerPageChangeObserver extends wf1 {

    public final byte mode;
    public final Object target;

    public ViewPagerPageChangeObserver(Object obj, byte b) {
        this.mode = b;
        this.target = obj;
    }

    @Override
    public final void onChanged() {
        byte b = this.mode;
        Object obj = this.target;
        switch (b) {
            case 0:
                ViewPager2 viewPager2 = (ViewPager2) obj;
                viewPager2.i = true;
                viewPager2.t.l = true;
                return;
            default:
                ((CompletionState) obj).m();
                return;
        }
    }
}
