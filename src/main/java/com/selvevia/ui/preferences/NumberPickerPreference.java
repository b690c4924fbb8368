/*
 * Builds a dialog preference that opens the number picker dialog layout and shows the stored
 * automatic offset betting ticks value as its summary. Each of the four constructors calls
 * initSummary after the superclass constructor, so every inflation path sets the layout and
 * summary.
 */
package com.selvevia.ui.preferences;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

import com.selvevia.R;

import unnamed.SelveViaSettings;

public class NumberPickerPreference extends DialogPreference {

    public NumberPickerPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initSummary();
    }

    public NumberPickerPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSummary();
    }

    public NumberPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSummary();
    }

    public NumberPickerPreference(Context context) {
        super(context);
        initSummary();
    }

    /**
     * Being final, this method cannot be overridden, so constructors call it before any subclass
     * fields exist.
     */
    public final void initSummary() {
        this.setDialogLayoutResource(R.layout.numberpicker_pref_dialog);
        Context context = this.getContext();
        int def = context.getResources().getInteger(R.integer.PrefsAutomaticOffsetBettingTicksDefault);
        // The integer resource default is passed with the key string to the SelveViaSettings
        // lookup.
        int value = SelveViaSettings.getIntValue(def,
                context.getString(R.string.PrefsAutomaticOffsetBettingTicksKey));
        this.setSummary(Integer.toString(value));
    }
}
