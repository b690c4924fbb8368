/*
 * Integer picker for the lay step, bounded 1 to 5 and stored as an int setting through the
 * settings store. Its summary fills the value into a single string resource.
 */
package com.selvevia.ui.preferences;

import android.content.Context;
import android.util.AttributeSet;

import com.selvevia.SelveVia;
import com.selvevia.R;

import unnamed.SelveViaSettings;

public class MarketSeederLayStepNumberPickerPreference extends MarketSeederNumberPickerPreference {

    public MarketSeederLayStepNumberPickerPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MarketSeederLayStepNumberPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final String formatValue(int value) {
        Context ctx = getContext();
        // No zero case is needed here, since getMinValue keeps the value at 1 or more.
        return ctx.getString(R.string.PrefsSummaryMarketSeederLayStep, value);
    }

    @Override
    public final int getStoredValue() {
        return SelveViaSettings.getIntPreferenceOrDefault(R.string.PrefsMarketSeederLayStepKey, R.integer.PrefsMarketSeederLayStepDefault);
    }

    @Override
    public final int getMaxValue() {
        return 5;
    }

    @Override
    public final int getMinValue() {
        return 1;
    }

    @Override
    public final void persistValue(int value) {
        // Writes under the key string resolved from the application context, using the same key
        // resource that getStoredValue reads.
        SelveViaSettings.putIntPreference(value, SelveVia.appContext.getString(R.string.PrefsMarketSeederLayStepKey));
    }
}
