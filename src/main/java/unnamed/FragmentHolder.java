/*
 * Waits for the bottom sheet pager to pick a page, then posts the update to the fragment's view so
 * that it runs after the pager settles.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Hears the market view's bottom sheet pager: a newly selected page has the sheet's content
 * brought up to date and its tab shown for the sheet's state, once the pager has settled
 * (DispatchRunnable4 kind 2, posted).
 */
public final class FragmentHolder extends ViewPager2.OnPageChangeCallback {
    public final Fragment fragment;

    public FragmentHolder(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageSelected(int position) {
        // The view is null before it is created and after it is destroyed, so a selection made
        // then is dropped.
        if (fragment.getView() != null) {
            fragment.getView().post(new DispatchRunnable4(this, position, (byte) 2));
        }
    }
}
