/*
 * Base for integer settings edited in a dialog built from the shared number-picker layout.
 * Subclasses supply the stored value, the bounds, the summary text and how to persist a value.
 * Both constructors set the summary from formatValue(getStoredValue()), so those overrides run
 * before any subclass constructor body and must not rely on subclass fields.
 */
package com.selvevia.ui.preferences;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

import com.selvevia.R;

public abstract class MarketSeederNumberPickerPreference extends DialogPreference {

    public MarketSeederNumberPickerPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setDialogLayoutResource(R.layout.numberpicker_pref_dialog);
        this.setSummary(formatValue(getStoredValue()));
        notifyChanged();
    }

    public MarketSeederNumberPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setDialogLayoutResource(R.layout.numberpicker_pref_dialog);
        this.setSummary(formatValue(getStoredValue()));
        notifyChanged();
    }

    public abstract int getStoredValue();

    public abstract int getMaxValue();

    public abstract int getMinValue();

    public abstract String formatValue(int value);

    public abstract void persistValue(int value);

    /**
     * By default there are no custom labels and values pass between stored and displayed form
     * unchanged. A subclass that overrides any of these three methods keeps them consistent with
     * each other and with its bounds.
     */
    public String[] getDisplayValues() {
        return null;
    }

    public int toDisplayValue(int stored) {
        return stored;
    }

    public int fromDisplayValue(int displayed) {
        return displayed;
    }
}
