/*
 * Supplies a ViewPager2 with a tabbed screen's page count and tab labels. Subclasses add only
 * createFragment, and FragmentStateAdapter builds each page when the pager asks for it. The title
 * ids passed in give both the number of pages and, in order, their labels.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * The pages of a tabbed screen (SuperTabActivity): each subclass makes the fragment of each tab
 * and names the tab, either by its own getPageTitle and getItemCount or by giving the tabs' title
 * resources in order (one tab each).
 */
public abstract class SectionsPagerAdapter extends FragmentStateAdapter {
    public final FragmentActivity host;
    /**
     * There is one string resource per tab. Its length is the page count unless a subclass
     * overrides getItemCount.
     */
    public final int[] titleIds;

    public SectionsPagerAdapter(FragmentActivity activity, int... titleIds) {
        super(activity);
        this.host = activity;
        this.titleIds = titleIds;
    }

    @Override
    public int getItemCount() {
        return this.titleIds.length;
    }

    /** The label of the tab at this position. */
    public CharSequence getPageTitle(int position) {
        // The position must lie within titleIds, or the array access throws.
        return this.host.getString(this.titleIds[position]);
    }
}
