/*
 * Market-seeder number picker for the back step, read and stored under the back-step key, with the
 * integer resource used as the default when unset.
 */
package com.selvevia.ui.preferences;

import android.content.Context;
import android.util.AttributeSet;

import com.selvevia.SelveVia;

import unnamed.SelveViaSettings;

public class MarketSeederBackStepNumberPickerPreference extends MarketSeederNumberPickerPreference
{
	public MarketSeederBackStepNumberPickerPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public MarketSeederBackStepNumberPickerPreference(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public final int getStoredValue()
	{
		return SelveViaSettings.getIntPreferenceOrDefault(
				com.selvevia.R.string.PrefsMarketSeederBackStepKey,
				com.selvevia.R.integer.PrefsMarketSeederBackStepDefault);
	}

	@Override
	public final void persistValue(int value)
	{
		Context appContext = SelveVia.appContext;
		SelveViaSettings.putIntPreference(
				value,
				appContext.getString(com.selvevia.R.string.PrefsMarketSeederBackStepKey));
	}

	@Override
	public final int getMinValue()
	{
		// The step ranges from 1 to 5, so there is no zero case and formatValue always uses one
		// template.
		return 1;
	}

	@Override
	public final int getMaxValue()
	{
		return 5;
	}

	@Override
	public final String formatValue(int value)
	{
		return getContext().getString(com.selvevia.R.string.PrefsSummaryMarketSeederBackStep, value);
	}
}
