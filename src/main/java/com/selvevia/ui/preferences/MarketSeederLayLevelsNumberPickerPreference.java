/*
 * Integer picker for the lay levels count, bounded 0 to 25. It reads and writes an int setting
 * through the settings store, using the lay levels key and default resources.
 */
package com.selvevia.ui.preferences;

import android.content.Context;
import android.util.AttributeSet;

import com.selvevia.SelveVia;
import com.selvevia.R;

import unnamed.SelveViaSettings;

public class MarketSeederLayLevelsNumberPickerPreference extends MarketSeederNumberPickerPreference {

    public MarketSeederLayLevelsNumberPickerPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MarketSeederLayLevelsNumberPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final String formatValue(int value) {
        Context ctx = getContext();
        // Zero gets its own summary string; any other value, such as 3, is filled into the general
        // lay levels summary string.
        if (value == 0) {
            return ctx.getString(R.string.PrefsSummaryMarketSeederLayLevelsZero);
        }
        return ctx.getString(R.string.PrefsSummaryMarketSeederLayLevels, value);
    }

    @Override
    public final int getStoredValue() {
        return SelveViaSettings.getIntPreferenceOrDefault(R.string.PrefsMarketSeederLayLevelsKey, R.integer.PrefsMarketSeederLayLevelsDefault);
    }

    @Override
    public final int getMaxValue() {
        return 25;
    }

    @Override
    public final int getMinValue() {
        return 0;
    }

    @Override
    public final void persistValue(int value) {
        // The key string is resolved from the application context, from the same key resource that
        // getStoredValue reads, and putIntPreference takes the value before the key.
        SelveViaSettings.putIntPreference(value, SelveVia.appContext.getString(R.string.PrefsMarketSeederLayLevelsKey));
    }
}
