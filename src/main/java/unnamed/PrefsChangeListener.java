/*
 * Reacts to changed preferences for one of two owners: kind 0 refreshes the market view's green-up
 * toggle when the offset betting type changes, and kind 1 rebuilds the price grid's layout types
 * when the ladder layout changes.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvevia.R;
import com.selvevia.ui.marketview.view.MVCViewActivity;

public final class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final PriceGridAdapter ladderView;
    public final Context context;
    public final byte kind;

    public PrefsChangeListener(PriceGridAdapter ladderView, Context context) {
        this.ladderView = ladderView;
        this.context = context;
        this.kind = 1;
    }

    /** Kind 0: the market view's settings listener (the green-up toggle in its toolbar). */
    public PrefsChangeListener(MVCViewActivity activity, byte kind) {
        this.ladderView = null;
        this.context = activity;
        this.kind = kind;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        // Keys are compared by fetching their resource strings on each change; a null key, which
        // the platform sends when preferences are cleared, matches neither.
        if (this.kind == 0) {
            // A changed green-up type shows at once in the toolbar's toggle.
            if (this.context.getString(R.string.PrefsAutomaticOffsetBettingTypeKey).equals(str)) {
                MVCViewActivity activity = (MVCViewActivity) this.context;
                // Skipped until the activity's menu exists, since the toggle lives in its toolbar.
                if (activity.mMenu != null) {
                    activity.updateGreenUpToggle();
                }
            }
            return;
        }
        if (this.context.getString(R.string.PrefsLadderLayoutKey).equals(str)) {
            ladderView.updateLayoutTypes();
        }
    }
}
