/*
 * Reacts to a group expanding in an ExpandableListView, and the mode byte decides how the owner
 * fragment is treated. Mode 0 casts it to EventsTreeFragment and asks its activity to rebuild the
 * options menu; 1 casts it to MarketsFragment and any other value to BetListFragment, and both
 * then call BetUtils.refreshMarketList with the expanded position. The owner must match its mode,
 * otherwise the cast throws ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.widget.ExpandableListView;

public final class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    public final byte mode;
    public final androidx.fragment.app.Fragment owner;

    public GroupExpandListener(androidx.fragment.app.Fragment owner, byte mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onGroupExpand(int groupPosition) {
        byte mode = this.mode;
        androidx.fragment.app.Fragment owner = this.owner;
        switch (mode) {
            case 0:
                Activity activity = ((EventsTreeFragment) owner).getActivity();
                // getActivity is null once the fragment is detached, so the menu is rebuilt only
                // while it is attached.
                if (activity != null) activity.invalidateOptionsMenu();
                break;
            case 1:
                MarketsFragment marketsFragment = (MarketsFragment) owner;
                BetUtils.refreshMarketList(new ExpandCallback(marketsFragment, (byte) 0), groupPosition, marketsFragment.keepSelection);
                break;
            default:
                BetListFragment betListFragment = (BetListFragment) owner;
                BetUtils.refreshMarketList(new ExpandCallback(betListFragment, (byte) 1), groupPosition, betListFragment.expanding);
                break;
        }
    }
}
