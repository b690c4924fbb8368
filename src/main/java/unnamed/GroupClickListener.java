/*
 * Toggles one group of an expandable list when a group row is clicked, acting on the expansion
 * state captured when the listener was built rather than on the list's current state.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

/**
 * Click on a group row's heading, padding or icon: collapses the group when it is expanded and
 * expands it otherwise. The parent is the ExpandableListView the row belongs to; the kind names
 * the adapter that made the listener.
 */
public final class GroupClickListener implements View.OnClickListener {
    public final ViewGroup parent;
    public final boolean isExpanded;
    public final int groupPosition;
    public final byte kind;

    public GroupClickListener(ViewGroup parent, boolean isExpanded, int groupPosition, byte kind) {
        this.parent = parent;
        this.isExpanded = isExpanded;
        this.groupPosition = groupPosition;
        this.kind = kind;
    }

    /**
     * The kind defaults to 0.
     */
    public GroupClickListener(ViewGroup parent, boolean isExpanded, int groupPosition) {
        this(parent, isExpanded, groupPosition, (byte) 0);
    }

    @Override
    public final void onClick(View v) {
        // The parent must be an ExpandableListView, or the first click throws ClassCastException.
        ExpandableListView listView = (ExpandableListView) this.parent;
        if (this.isExpanded) {
            listView.collapseGroup(this.groupPosition);
        } else {
            // The true argument animates the expansion. Because isExpanded is final, the listener
            // only reflects the state at the time it was made, so it must be recreated when the
            // row is rebound.
            listView.expandGroup(this.groupPosition, true);
        }
    }
}
