/*
 * Edits a text setting for the lay total liability, with the current value read from the settings
 * store under this preference's key. Each constructor calls initListeners, which installs two
 * LayTotalLiabilityBinder instances, one as summary provider and one as change listener, and a
 * DismissAction as the edit-text bind listener.
 */
package com.selvevia.ui.preferences;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.EditTextPreference;

import com.selvevia.R;

import unnamed.SelveViaSettings;
import unnamed.DismissAction;
import unnamed.LayTotalLiabilityBinder;

public class MarketSeederLayTotalLiabilityPreference extends EditTextPreference {

    public MarketSeederLayTotalLiabilityPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initListeners();
    }

    public MarketSeederLayTotalLiabilityPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initListeners();
    }

    public MarketSeederLayTotalLiabilityPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public MarketSeederLayTotalLiabilityPreference(Context context) {
        super(context);
        initListeners();
    }

    public final void initListeners() {
        setSummaryProvider(new LayTotalLiabilityBinder(this));
        setOnBindEditTextListener(new DismissAction((byte) 7));
        setOnPreferenceChangeListener(new LayTotalLiabilityBinder(this));
    }

    @Override
    public final String getText() {
        // The stored value, not the preference's cached text, is what getText returns, so readers
        // such as the edit dialog see it. With no context the result is an empty string, and
        // otherwise the default comes from a string resource.
        Context context = getContext();
        if (context == null) {
            return "";
        }
        String defaultValue = context.getString(R.string.PrefsMarketSeederLayTotalLiabilityDefault);
        return SelveViaSettings.getStringValue(getKey(), defaultValue);
    }
}
