/*
 * Dialog preference that uses the number-picker dialog layout for an automatic offset-betting tick
 * count. Both constructors do the same setup: they read the stored count through the
 * application-wide context rather than the passed one, fall back to the integer resource default
 * when nothing is stored, and show the count as the summary. For example, a stored 3 shows "3".
 * The summary is set only at construction.
 */
package com.selvevia.ui.preferences;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

import com.selvevia.SelveVia;

import unnamed.SelveViaSettings;

public class AutomaticGreenupTicksNumberPickerPreference extends DialogPreference
{
	public AutomaticGreenupTicksNumberPickerPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.setDialogLayoutResource(com.selvevia.R.layout.numberpicker_pref_dialog);

		Context appContext = SelveVia.appContext;
		String value = Integer.toString(
				SelveViaSettings.getIntValue(
						appContext.getResources().getInteger(com.selvevia.R.integer.PrefsAutomaticOffsetBettingTicksDefault),
						appContext.getString(com.selvevia.R.string.PrefsAutomaticOffsetBettingTicksKey)));
		this.setSummary(value);
		this.notifyChanged();
	}

	public AutomaticGreenupTicksNumberPickerPreference(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.setDialogLayoutResource(com.selvevia.R.layout.numberpicker_pref_dialog);

		Context appContext = SelveVia.appContext;
		String value = Integer.toString(
				SelveViaSettings.getIntValue(
						appContext.getResources().getInteger(com.selvevia.R.integer.PrefsAutomaticOffsetBettingTicksDefault),
						appContext.getString(com.selvevia.R.string.PrefsAutomaticOffsetBettingTicksKey)));
		this.setSummary(value);
		this.notifyChanged();
	}
}
