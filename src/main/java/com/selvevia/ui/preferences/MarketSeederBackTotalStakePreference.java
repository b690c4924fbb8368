/*
 * Edits a text setting whose current value is read from the settings store under this preference's
 * key, with a string resource as the default. Every constructor runs initListeners. That call
 * attaches two separate BackTotalStakeBinder instances, one as summary provider and one as change
 * listener, and a DismissAction as the edit-text bind listener.
 */
package com.selvevia.ui.preferences;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.EditTextPreference;

import com.selvevia.R;

import unnamed.BackTotalStakeBinder;
import unnamed.SelveViaSettings;
import unnamed.DismissAction;

public class MarketSeederBackTotalStakePreference extends EditTextPreference {

    public MarketSeederBackTotalStakePreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initListeners();
    }

    public MarketSeederBackTotalStakePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initListeners();
    }

    public MarketSeederBackTotalStakePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public MarketSeederBackTotalStakePreference(Context context) {
        super(context);
        initListeners();
    }

    public final void initListeners() {
        setSummaryProvider(new BackTotalStakeBinder(this));
        setOnBindEditTextListener(new DismissAction((byte) 6));
        setOnPreferenceChangeListener(new BackTotalStakeBinder(this));
    }

    @Override
    public final String getText() {
        // getText is answered from the settings store rather than the text the preference cached,
        // so any caller of getText, such as the edit dialog, sees the stored value. With no
        // context it returns an empty string.
        Context context = getContext();
        if (context == null) {
            return "";
        }
        String defaultValue = context.getString(R.string.PrefsMarketSeederBackTotalStakeDefault);
        return SelveViaSettings.getStringValue(getKey(), defaultValue);
    }
}
