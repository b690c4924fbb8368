/*
 * Finds child views by comparing their start and end edges against the parent's start and end
 * edges from an OrientationHelper2. Each check loads the four edges and a flag set into one shared
 * TeamStats and then asks matchesFlags, so every call overwrites that object and calls must not
 * overlap.
 */
package unnamed;

import android.view.View;

public final class ViewBoundsSearcher {

    public final OrientationHelper2 helper;
    public final TeamStats bounds;

    /**
     * flags starts at 0 and is set again before each match test.
     */
    public ViewBoundsSearcher(OrientationHelper2 orientationHelper2) {
        this.helper = orientationHelper2;
        TeamStats teamStats = new TeamStats();
        teamStats.flags = 0;
        this.bounds = teamStats;
    }

    /**
     * Walks child indices from start toward end, excluding end, stepping -1 when end is smaller:
     * returns the first child matching preferredFlags at once, otherwise the last child matching
     * fallbackFlags, or null. A flag value of 0 skips that test, and start equal to end returns
     * null without any lookup.
     */
    public final View findViewInRange(int start, int end, int preferredFlags, int fallbackFlags) {
        OrientationHelper2 orientationHelper2 = this.helper;
        int parentStart = orientationHelper2.getParentStart();
        int parentEnd = orientationHelper2.getParentEnd();
        int i = end > start ? 1 : -1;
        View view = null;
        while (start != end) {
            View view2 = this.helper.getChildAt(start);
            int childStart = orientationHelper2.getChildStart(view2);
            int childEnd = this.helper.getChildEnd(view2);
            TeamStats teamStats = this.bounds;
            // valueA and valueB hold the parent edges, value and otherValue the child edges.
            teamStats.valueA = parentStart;
            teamStats.valueB = parentEnd;
            teamStats.value = childStart;
            teamStats.otherValue = childEnd;
            if (preferredFlags != 0) {
                teamStats.flags = preferredFlags;
                if (teamStats.matchesFlags()) {
                    return view2;
                }
            }
            if (fallbackFlags != 0) {
                this.bounds.flags = fallbackFlags;
                if (this.bounds.matchesFlags()) {
                    view = view2;
                }
            }
            start += i;
        }
        return view;
    }

    /**
     * Runs the same edge test for a single view with the fixed flag set 24579.
     */
    public final boolean isViewFullyVisible(View view) {
        OrientationHelper2 orientationHelper2 = this.helper;
        int parentStart = orientationHelper2.getParentStart();
        int parentEnd = orientationHelper2.getParentEnd();
        int childStart = this.helper.getChildStart(view);
        int childEnd = this.helper.getChildEnd(view);
        TeamStats teamStats = this.bounds;
        teamStats.valueA = parentStart;
        teamStats.valueB = parentEnd;
        teamStats.value = childStart;
        teamStats.otherValue = childEnd;
        teamStats.flags = 24579;
        return teamStats.matchesFlags();
    }
}
