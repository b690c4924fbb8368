/*
 * Edit-text preference whose summary comes from a SnackbarDismisser summary provider and whose
 * edit field is set up by a PreferenceHelper bind listener.
 */
package com.selvevia.ui.preferences;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.EditTextPreference;

import unnamed.PreferenceHelper;
import unnamed.SnackbarDismisser;

public class BetSizePreference extends EditTextPreference
{
	public BetSizePreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.setSummaryProvider(new SnackbarDismisser(this, (byte) 3));
		this.setOnBindEditTextListener(new PreferenceHelper());
	}
}
