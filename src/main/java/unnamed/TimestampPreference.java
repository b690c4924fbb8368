package unnamed;

import android.content.Context;

import androidx.preference.Preference;

/**
 * Preference whose id comes from the itemId field rather than from the base class.
 */
public final class TimestampPreference extends Preference {
    public long itemId;

    @Override
    public final long d() {
        return itemId;
    }

    @Override
    public final void o(PreferenceHolder holder) {
        super.o(holder);
        // The selected flag is cleared after the base binding runs, so it always ends up false.
        holder.selected = false;
    }

    public TimestampPreference(Context context) {
        super(context);
    }
}
