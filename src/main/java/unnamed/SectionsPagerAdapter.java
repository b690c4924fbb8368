package unnamed;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * The pages of a tabbed screen (SuperTabActivity): each subclass makes the fragment of each tab
 * and names the tab.
 */
public abstract class SectionsPagerAdapter extends FragmentStateAdapter {

    public SectionsPagerAdapter(FragmentActivity activity) {
        super(activity);
    }

    /** The label of the tab at this position. */
    public abstract CharSequence getPageTitle(int position);
}
