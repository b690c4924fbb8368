package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvevia.R;

public final class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final PriceGridAdapter ladderView;
    public final Context context;

    public PrefsChangeListener(PriceGridAdapter ladderView, Context context) {
        this.ladderView = ladderView;
        this.context = context;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        // Reacts only to the ladder layout key; other changes are ignored, as is a null key.
        if (this.context.getString(R.string.PrefsLadderLayoutKey).equals(str)) {
            ladderView.updateLayoutTypes();
        }
    }
}
