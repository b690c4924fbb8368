/*
 * An edit-text preference in which each of the four constructors passes its arguments to the
 * matching superclass constructor and then calls initialize. initialize installs a summary
 * provider and an edit-text bind listener, so these are set however the preference is inflated or
 * created.
 */
package com.selvevia.ui.preferences;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.EditTextPreference;

import edittext.EditTextBinder;

import preference.PreferenceCallback;

public class QuickBetSizePreference extends EditTextPreference {

    /**
     * Holds the runtime simple name, so a subclass instance reports its own name.
     */
    public final String className = this.getClass().getSimpleName();

    public QuickBetSizePreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.initialize();
    }

    // Attaches the preference callback and the edit text bind listener.
    public final void initialize() {
        // Calling initialize again replaces the earlier provider and listener rather than adding
        // to them.
        this.setSummaryProvider(new PreferenceCallback(this, 2));
        this.setOnBindEditTextListener(new EditTextBinder(0));
    }

    public QuickBetSizePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initialize();
    }
    public QuickBetSizePreference(Context context,  AttributeSet attrs) {
        super(context, attrs);
        this.initialize();
    }

    public QuickBetSizePreference(Context context) {
        super(context);
        this.initialize();
    }
}
