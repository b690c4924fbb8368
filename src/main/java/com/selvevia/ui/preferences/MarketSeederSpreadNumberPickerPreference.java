/*
 * Integer picker for the spread. It keeps an index from 0 to 24 in an int setting and shows that
 * index as the odd numbers 1 to 49 through its display labels and conversions.
 */
package com.selvevia.ui.preferences;

import android.content.Context;
import android.util.AttributeSet;

import com.selvevia.SelveVia;
import com.selvevia.R;

import unnamed.SelveViaSettings;

public class MarketSeederSpreadNumberPickerPreference extends MarketSeederNumberPickerPreference {

    public MarketSeederSpreadNumberPickerPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MarketSeederSpreadNumberPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final String formatValue(int value) {
        return getContext().getString(R.string.PrefsSummaryMarketSeederSpread, value);
    }

    @Override
    public final int getStoredValue() {
        return SelveViaSettings.getIntPreferenceOrDefault(R.string.PrefsMarketSeederSpreadKey, R.integer.PrefsMarketSeederSpreadDefault);
    }

    @Override
    public final int getMaxValue() {
        // Spread is always odd: spread=2*storedValue+1, range 1–49
        // displayValues has 25 entries (indices 0-24)
        return 24;
    }

    @Override
    public final int getMinValue() {
        return 0;
    }

    @Override
    public final String[] getDisplayValues() {
        // Label i is 2i+1, so index 0 shows 1 and index 24 shows 49, matching getMinValue and
        // getMaxValue.
        String[] values = new String[25];
        for (int i = 0; i < 25; i++) {
            values[i] = Integer.toString(2 * i + 1);
        }
        return values;
    }

    @Override
    public final int toDisplayValue(int stored) {
        // For example, stored 3 displays as 7.
        return 2 * stored + 1;
    }

    @Override
    public final int fromDisplayValue(int displayed) {
        // The value is clamped to 1–49 and an even value is rounded down to the odd number below
        // before inverting. For example, 8 becomes 7 then 3, 0 becomes 1 then 0, and 60 becomes 49
        // then 24.
        int newValue = displayed;
        if (newValue < 1) newValue = 1;
        else if (newValue > 49) newValue = 49;
        else if (newValue % 2 == 0) newValue -= 1;
        return (newValue - 1) / 2;
    }

    @Override
    public final void persistValue(int value) {
        // The index is written, not the displayed odd number.
        SelveViaSettings.putIntPreference(value, SelveVia.appContext.getString(R.string.PrefsMarketSeederSpreadKey));
    }
}
