/*
 * Market-seeder number picker for the number of back levels. It reads the value under the
 * back-levels key with the integer resource as the default, stores it under the same key, offers 0
 * to 25, and formats the summary.
 */
package com.selvevia.ui.preferences;

import android.content.Context;
import android.util.AttributeSet;

import com.selvevia.SelveVia;

import unnamed.SelveViaSettings;

public class MarketSeederBackLevelsNumberPickerPreference extends MarketSeederNumberPickerPreference
{
	public MarketSeederBackLevelsNumberPickerPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public MarketSeederBackLevelsNumberPickerPreference(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public final int getStoredValue()
	{
		return SelveViaSettings.getIntPreferenceOrDefault(
				com.selvevia.R.string.PrefsMarketSeederBackLevelsKey,
				com.selvevia.R.integer.PrefsMarketSeederBackLevelsDefault);
	}

	@Override
	public final void persistValue(int value)
	{
		Context appContext = SelveVia.appContext;
		SelveViaSettings.putIntPreference(
				value,
				appContext.getString(com.selvevia.R.string.PrefsMarketSeederBackLevelsKey));
	}

	@Override
	public final int getMinValue()
	{
		return 0;
	}

	@Override
	public final int getMaxValue()
	{
		return 25;
	}

	@Override
	public final String formatValue(int value)
	{
		Context context = this.getContext();
		// 0 gets its own text; any other count is inserted into the levels template, for example
		// 4.
		return value == 0 ?
				context.getString(com.selvevia.R.string.PrefsSummaryMarketSeederBackLevelsZero) :
				context.getString(com.selvevia.R.string.PrefsSummaryMarketSeederBackLevels, value);
	}
}
