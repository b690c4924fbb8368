/*
 * Asks the fragment's host activity to rebuild its options menu whenever an expandable list group
 * collapses, and does nothing while the fragment has no activity.
 */
package unnamed;

import android.app.Activity;
import android.widget.ExpandableListView;

public final class MenuRefreshListener implements ExpandableListView.OnGroupCollapseListener {
	public final EventsTreeFragment fragment;

	public MenuRefreshListener(final EventsTreeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGroupCollapse(final int groupPosition) {
		final Activity activity = fragment.getActivity();
		if (activity != null) {
			activity.invalidateOptionsMenu();
		}
	}
}
