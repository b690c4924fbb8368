package com.selvevia.ui.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import unnamed.SelveViaSettings;
import unnamed.OnExpandChangedListener;
import androidx.preference.PreferenceViewHolder;

/**
 * A {@link PreferenceCategory} whose child preferences can be expanded or collapsed
 * by tapping the category. When the category has a key, the expanded state is stored
 * under {@link SelveViaSettings#getCategoryExpandedKey(String)}.
 */
public class ExpandablePreferenceCategory extends PreferenceCategory
{
	public boolean expanded;
	public OnExpandChangedListener onExpandChangedListener;
	public boolean defaultExpanded;

	public ExpandablePreferenceCategory(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
		// The category is made selectable so that a tap reaches onClick().
		setSelectable(true);
	}

	@Override
	public final boolean isEnabled()
	{
		return true;
	}

	@Override
	public final void onAttached()
	{
		super.onAttached();

		// without a key the state cannot be stored, so the category starts collapsed
		expanded = hasKey() && SelveViaSettings.getBooleanValue(
				SelveViaSettings.getCategoryExpandedKey(getKey()), defaultExpanded);
		applyExpandedToChildren();
	}

	@Override
	public final void onBindViewHolder(final PreferenceViewHolder holder)
	{
		super.onBindViewHolder(holder);
		holder.itemView.setClickable(true);
		holder.itemView.setFocusable(true);
		final ImageView icon = (ImageView) holder.findViewById(com.selvevia.R.id.preference_category_expand_icon);
		if (icon != null)
		{
			// The arrow turns to -90 degrees when expanded and 90 when collapsed.
			icon.setRotation(expanded ? -90 : 90);
		}
	}

	@Override
	public final Object onGetDefaultValue(TypedArray a, int index)
	{
		defaultExpanded = a.getBoolean(index, false);
		return defaultExpanded;
	}

	@Override
	public final void onClick()
	{
		// tapping the category toggles the expanded state
		if (setExpanded(!expanded, true) && onExpandChangedListener != null)
		{
			onExpandChangedListener.run();
		}
	}

	public final void applyExpandedToChildren()
	{
		for (int i = 0; i < getPreferenceCount(); ++i)
		{
			final Preference child = getPreference(i);
			final boolean visible = expanded;
			// Only children whose visibility changes are updated.
			if (child.isVisible() != visible)
			{
				child.setVisible(visible);
			}
		}
	}

	public final boolean setExpanded(final boolean expanded, final boolean persist)
	{
		// Returns false when nothing changes, so callers can skip redundant work.
		if (this.expanded == expanded)
			return false;
		this.expanded = expanded;
		applyExpandedToChildren();
		if (persist && hasKey())
		{
			SelveViaSettings.putBooleanPreference(
					SelveViaSettings.getCategoryExpandedKey(getKey()), this.expanded);
		}
		notifyChanged();
		return true;
	}
}
