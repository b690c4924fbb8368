/*
 * Dialog preference that uses the number-picker dialog layout for the ladder depth, where 0 means
 * no depth is set; both constructors show the stored depth as the summary.
 */
package com.selvevia.ui.preferences;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.DialogPreference;

import unnamed.SelveViaSettings;
import androidx.preference.PreferenceViewHolder;

public class LadderDepthNumberPickerPreference extends DialogPreference
{
	public final void updateSummary(int value)
	{
		Context context = this.getContext();
		// A depth of 0 shows the not-set text; any other value is inserted into the
		// PrefsLadderDepthIsSetSummary format, for example 5.
		if (value == 0)
			setSummary(context.getString(com.selvevia.R.string.PrefsLadderDepthIsNotSetSummary));
		else
			setSummary(String.format(context.getString(com.selvevia.R.string.PrefsLadderDepthIsSetSummary), value));

		notifyChanged();
	}

	public LadderDepthNumberPickerPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.setDialogLayoutResource(com.selvevia.R.layout.numberpicker_pref_dialog);
		this.updateSummary(SelveViaSettings.getLadderDepth());
	}

	public LadderDepthNumberPickerPreference(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.setDialogLayoutResource(com.selvevia.R.layout.numberpicker_pref_dialog);
		this.updateSummary(SelveViaSettings.getLadderDepth());
	}

	@Override
	public final void onBindViewHolder(PreferenceViewHolder holder)
	{
		super.onBindViewHolder(holder);

		TextView summaryView = (TextView) holder.findViewById(android.R.id.summary);
		if (summaryView != null)
		{
			// The colour comes from the stored depth, not the value last passed to updateSummary:
			// 0 uses the loose-bet foreground colour and any other depth black.
			int colour = SelveViaSettings.getLadderDepth() == 0
					? com.selvevia.R.color.MyLooseBetColorForeground
					: com.selvevia.R.color.MyBlack;
			summaryView.setTextColor(getContext().getColor(colour));
		}
	}

}
