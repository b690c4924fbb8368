/*
 * Hosts a tabbed orders screen whose pages come from MUOrdersPagerAdapter and whose action bar
 * holds a refresh item and a time-period submenu. Tabs 0 and 1 read and write one time-period
 * setting key and the other tabs another, so each menu handler first picks the key from the
 * current tab. The ChartCallback methods onSelected and onDeselected keep the per-tab loadingTabs
 * flags, drive the refresh spinner for the visible tab only, and update tab badge counts. The
 * current tab is kept in an intent extra across pauses and read back from it when the pager is
 * absent.
 */
package com.selvevia.ui.mu;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.selvevia.R;
import com.selvevia.ui.tabs.SuperTabActivity;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.tabs.TabLayout;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;

import unnamed.BadgeAnimatorListener;
import unnamed.BaseTabFragment;
import unnamed.SelveViaSettings;
import unnamed.ChartCallback;
import unnamed.DateRangeListener;
import unnamed.Lerp;
import unnamed.MUOrdersPagerAdapter;

public class MUOrdersActivity extends SuperTabActivity implements ChartCallback
{
	/**
	 * For each tab in the group the current tab belongs to, hides that tab's badge and pulses its
	 * label from full to 20% opacity, handing the label and badge to a BadgeAnimatorListener; it
	 * runs after a time-period choice is stored.
	 */
	public final void updateTimePeriodBadges()
	{
		final TabLayout tabs = this.tabLayout;
		if (tabs == null)
			return;

		final String key = this.isCurrentPeriodTab() ? "refreshPeriodCurrent" : "refreshPeriodCleared";

		// Tabs 0..1 use the current period setting, tabs 2..6 the cleared one
		final int start;
		final int end;
		switch (key)
		{
			case "refreshPeriodCurrent" -> { start = 0; end = 1; }
			case "refreshPeriodCleared" -> { start = 2; end = 6; }
			default -> { return; }
		}

		for (int i = start; i <= end; ++i)
		{
			// getTabAt returns null for a position that has no tab, and such positions are
			// skipped.
			final TabLayout.Tab tab = tabs.getTabAt(i);
			if (tab == null)
				continue;

			final BadgeDrawable badge = tab.getBadge();
			if (badge != null)
				badge.setVisible(false);

			final ViewGroup tabView = tab.view;
			TextView label = null;
			// The label is the first direct TextView child of the tab's view; a tab without one
			// gets no animation.
			for (int j = 0; j < tabView.getChildCount(); j++)
			{
				final View child = tabView.getChildAt(j);
				if (child instanceof TextView)
				{
					label = (TextView) child;
					break;
				}
			}
			if (label == null)
			{
				// No label to animate, so just show the badge again
				if (badge != null)
					badge.setVisible(true);
				continue;
			}

			final ObjectAnimator anim = ObjectAnimator.ofFloat(label, View.ALPHA, 1.0f, 0.2f);
			anim.setDuration(750);
			// With REVERSE mode each repeat plays the fade the other way: 3 repeats give out, in,
			// out, in (4 × 750 ms = 3 s) and 1 repeat gives out, in (1.5 s); both counts are odd,
			// so the label always ends at full opacity.
			anim.setRepeatCount(Lerp.get(2) != 0 ? 3 : 1);
			anim.setRepeatMode(ValueAnimator.REVERSE);
			final TextView labelRef = label;
			final BadgeDrawable badgeRef = badge;
			anim.addListener(new BadgeAnimatorListener(labelRef, badgeRef, (byte) 1));
			anim.start();
		}
	}

	/**
	 * Before the pager exists, the tab stored in the intent extra by onPause or supplied with the
	 * launching intent is used, with 0 when the extra is absent.
	 */
	public final int getCurrentTab()
	{
		return viewPager != null
				? viewPager.getCurrentItem()
				: this.getIntent().getIntExtra("com.selvevia.betfair.30", 0);
	}

	public final boolean isCurrentPeriodTab()
	{
		final int tab = this.getCurrentTab();
		return tab == 0 || tab == 1;
	}

	/**
	 * One loading flag per tab position 0..5; the entry for the visible tab also decides whether
	 * the refresh item shows a progress spinner.
	 */
	public final boolean[] loadingTabs = new boolean[6];

	@Override
	public final void onDeselected(final int tab)
	{
		this.getCurrentTab();
		// For the visible tab, setRefreshing clears both the spinner and the flag; a background
		// tab only has its flag cleared.
		if (this.getCurrentTab() == tab)
			this.setRefreshing(false);
		else
			this.loadingTabs[tab] = false;

		// The badge number falls back to 0 when the tab's fragment does not exist yet or the
		// position is outside 0..5.
		int count = 0;
		switch (tab)
		{
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				final BaseTabFragment fragment = this.getFragment(tab);
				if (fragment != null)
					count = fragment.getBadgeCount();
				break;
		}
		// getOrCreateBadge adds a badge to the tab the first time a count is set.
		this.tabLayout.getTabAt(tab).getOrCreateBadge().setNumber(count);
	}

	/**
	 * Mirrors onDeselected: only the visible tab shows the spinner, and other tabs just record
	 * that they are loading.
	 */
	@Override
	public final void onSelected(final int tab)
	{
		this.getCurrentTab();
		if (this.getCurrentTab() == tab)
			this.setRefreshing(true);
		else
			this.loadingTabs[tab] = true;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The adapter must be set before setCurrentItem below so the pager has pages to move to.
		this.setPagerAdapter(new MUOrdersPagerAdapter(this));

		final Bundle extras = this.getIntent().getExtras();
		// Without extras the pager stays on page 0 and the time-period submenu stays visible.
		if (extras != null)
		{
			final int initialTab = extras.getInt("com.selvevia.betfair.30", DEFAULT_TAB_INDEX);
			this.viewPager.setCurrentItem(initialTab);
			this.timePeriodMenuVisible = extras.getBoolean("com.selvevia.betfair.29.1", true);
		}
	}

	public Menu menu;

	@Override
	public final boolean onCreateOptionsMenu(final Menu menu)
	{
		// Kept so setRefreshing can reach the refresh item later.
		this.menu = menu;
		// Inflate the menu; this adds items to the action bar if it is present.
		this.getMenuInflater().inflate(R.menu.mu_bets_activity_menu, menu);
		this.getCurrentTab();
		// Restores the spinner if the visible tab was already loading before the menu was created.
		this.setRefreshing(this.loadingTabs[this.getCurrentTab()]);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * While loading, the refresh item's action view is replaced with an indeterminate progress
	 * layout; clearing it shows the plain item again.
	 */
	public final void setRefreshing(final boolean refreshing)
	{
		if (this.menu != null)
		{
			final MenuItem item = this.menu.findItem(R.id.mu_bets_refresh);
			if (refreshing)
			{
				item.setActionView(R.layout.actionbar_indeterminate_progress);
			} else
			{
				item.setActionView(null);
			}
		}
		// The flag is recorded even when no menu exists yet, so onCreateOptionsMenu can apply it
		// later.
		this.loadingTabs[this.getCurrentTab()] = refreshing;
	}

	@Override
	public final boolean onOptionsItemSelected(final MenuItem item)
	{
		// Each time-period choice is stored as a numeric code under this key, and
		// onPrepareOptionsMenu maps the same codes back to items: today 6, from yesterday 7, 1 h
		// 9, 3 h 3, 6 h 4, week 0, month 1, three months 2, all time 5; it reads 8 as a custom
		// range.
		final String key = this.isCurrentPeriodTab() ? "refreshPeriodCurrent" : "refreshPeriodCleared";

		// Handle item selection
		final int itemId = item.getItemId();
		if (itemId == android.R.id.home)
		{
			this.finish();
			return true;
		}

		if (itemId == R.id.mu_bets_refresh)
		{
			// The refresh goes to the fragment at the tab layout's selected position; positions
			// outside 0..5 and fragments not yet created are ignored.
			final int tab = this.tabLayout.getSelectedTabPosition();
			switch (tab)
			{
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
					final BaseTabFragment fragment = this.getFragment(tab);
					if (fragment != null)
						fragment.refresh();
					break;
			}
		}
		else if (itemId == R.id.submenu_time_period_today)
		{
			SelveViaSettings.putIntPreference(
					6, key);
			item.setChecked(!item.isChecked());
			this.updateTimePeriodBadges();
			return true;
		}
		else if (itemId == R.id.submenu_time_period_from_yesterday)
		{
			SelveViaSettings.putIntPreference(
					7, key);
			item.setChecked(true);
			this.updateTimePeriodBadges();
			return true;
		}
		else if (itemId == R.id.submenu_time_period_1h)
		{
			SelveViaSettings.putIntPreference(
					9, key);
			item.setChecked(!item.isChecked());
			this.updateTimePeriodBadges();
			return true;
		}
		else if (itemId == R.id.submenu_time_period_3h)
		{
			SelveViaSettings.putIntPreference(
					3, key);
			item.setChecked(!item.isChecked());
			this.updateTimePeriodBadges();
			return true;
		}
		else if (itemId == R.id.submenu_time_period_6h)
		{
			SelveViaSettings.putIntPreference(
					4, key);
			item.setChecked(!item.isChecked());
			this.updateTimePeriodBadges();
			return true;
		}
		else if (itemId == R.id.submenu_time_period_week)
		{
			SelveViaSettings.putIntPreference(
					0, key);
			item.setChecked(!item.isChecked());
			this.updateTimePeriodBadges();
			return true;
		}
		else if (itemId == R.id.submenu_time_period_month)
		{
			SelveViaSettings.putIntPreference(
					1, key);
			item.setChecked(!item.isChecked());
			this.updateTimePeriodBadges();
			return true;
		}
		else if (itemId == R.id.submenu_time_period_3month)
		{
			SelveViaSettings.putIntPreference(
					2, key);
			item.setChecked(!item.isChecked());
			this.updateTimePeriodBadges();
			return true;
		}
		else if (itemId == R.id.submenu_time_period_all_time)
		{
			SelveViaSettings.putIntPreference(
					5, key);
			item.setChecked(!item.isChecked());
			this.updateTimePeriodBadges();
			return true;
		}
		else if (itemId == R.id.submenu_time_period_custom)
		{
			// The custom range opens a date-range picker whose positive button goes to
			// DateRangeListener, along with the setting key and this menu item.
			final DateRangeListener listener = new DateRangeListener(this, key, item);
			// Range bounds are stored in milliseconds under separate keys for the two tab groups.
			final String pref8min = isCurrentPeriodTab() ? "viewtype8" : "viewtype88";
			final String pref9max = isCurrentPeriodTab() ? "viewtype09" : "viewtype099";
			final long valueMin = SelveViaSettings.getLongValue(0, pref8min);
			final long valueMax = SelveViaSettings.getLongValue(0, pref9max);
			final Pair selection;
			// Both bounds must be positive to reuse the stored range; otherwise the picker starts
			// with the first day of this month through today, in the UTC milliseconds
			// MaterialDatePicker uses.
			if (valueMin > 0 && valueMax > 0)
			{
				selection = new Pair(Long.valueOf(valueMin), Long.valueOf(valueMax));
			}
			else
			{
				selection = new Pair(Long.valueOf(MaterialDatePicker.thisMonthInUtcMilliseconds()),
						Long.valueOf(MaterialDatePicker.todayInUtcMilliseconds()));
			}
			final MaterialDatePicker picker = MaterialDatePicker.Builder.dateRangePicker()
					.setTitleText(getString(R.string.SelectDates))
					.setSelection(selection)
					.build();
			picker.addOnPositiveButtonClickListener(listener);
			picker.show(this.getSupportFragmentManager(), "Date range picker");
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	public static final int DEFAULT_TAB_INDEX = 0;

	@Override
	public final void onPause()
	{
		super.onPause();

		// Save the current tab index for next time.
		this.getIntent().putExtra("com.selvevia.betfair.30", this.getCurrentTab());
	}

	/**
	 * Set from the launching intent in onCreate and applied to the time-period submenu in
	 * onPrepareOptionsMenu; it stays true unless the caller turns it off.
	 */
	public boolean timePeriodMenuVisible = true;

	@Override
	public final boolean onPrepareOptionsMenu(Menu menu)
	{
		String key = this.isCurrentPeriodTab() ? "refreshPeriodCurrent" : "refreshPeriodCleared";

		this.isCurrentPeriodTab();

		// A missing setting reads as 0, so the week item is checked by default; codes with no case
		// check nothing.
		switch (SelveViaSettings.getIntValue(
				0, key))
		{
			case 6 ->
					menu.findItem(R.id.submenu_time_period_today).setChecked(true);
			case 7 ->
					menu.findItem(R.id.submenu_time_period_from_yesterday).setChecked(true);
			case 9 ->
					menu.findItem(R.id.submenu_time_period_1h).setChecked(true);
			case 3 ->
					menu.findItem(R.id.submenu_time_period_3h).setChecked(true);
			case 4 ->
					menu.findItem(R.id.submenu_time_period_6h).setChecked(true);
			case 0 ->
					menu.findItem(R.id.submenu_time_period_week).setChecked(true);
			case 1 ->
					menu.findItem(R.id.submenu_time_period_month).setChecked(true);
			case 2 ->
					menu.findItem(R.id.submenu_time_period_3month).setChecked(true);
			case 8 ->
			{
				final MenuItem customDatesMenuItem = menu.findItem(R.id.submenu_time_period_custom);
				final String pref8min = isCurrentPeriodTab() ? "viewtype8" : "viewtype88";
				final String pref9max = isCurrentPeriodTab() ? "viewtype09" : "viewtype099";
				final long valueMin = SelveViaSettings.getLongValue(0, pref8min);
				final long valueMax = SelveViaSettings.getLongValue(0, pref9max);
				// The title shows the stored range as two short localized dates joined by " - ",
				// read at UTC to match the picker's values; if either bound is 0 or less, the
				// title stays as it is but the item is still checked.
				if (valueMin > 0 && valueMax > 0)
				{
					final DateTimeFormatter formatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT);
					final LocalDate dateMin = Instant.ofEpochMilli(valueMin).atZone(ZoneOffset.UTC).toLocalDate();
					final LocalDate dateMax = Instant.ofEpochMilli(valueMax).atZone(ZoneOffset.UTC).toLocalDate();
					customDatesMenuItem.setTitle(formatter.format(dateMin) + " - " + formatter.format(dateMax));
				}
				customDatesMenuItem.setChecked(true);
			}
			case 5 ->
					menu.findItem(R.id.submenu_time_period_all_time).setChecked(true);
		}

		// All time is offered only on tabs 0 and 1.
		menu.findItem(R.id.submenu_time_period_all_time).setVisible(this.isCurrentPeriodTab());
		menu.findItem(R.id.mu_bets_time_period).setVisible(this.timePeriodMenuVisible);

		return true;
	}
}
