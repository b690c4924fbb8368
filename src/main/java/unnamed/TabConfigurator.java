/*
 * TabLayoutMediator calls onConfigureTab once for each tab position. The title comes from the
 * activity's pagerAdapter, which must be set before the mediator attaches, and each position must
 * be a page of that adapter.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.selvevia.ui.tabs.SuperTabActivity;

/** Labels each tab of a tabbed screen with its page's title from the screen's pager adapter. */
public final class TabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final SuperTabActivity activity;

    public TabConfigurator(SuperTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        tab.setText(this.activity.pagerAdapter.getPageTitle(position));
    }
}
