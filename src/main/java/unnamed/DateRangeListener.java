/*
 * Receives the untyped range from the picker and writes it under keys chosen by the tab group. It
 * then checks the item and updates the menu and the badges.
 */
package unnamed;

import android.view.MenuItem;

import androidx.core.util.Pair;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.selvevia.ui.mu.MUOrdersActivity;

/**
 * The custom period picked in the orders screen's date range picker: stores period code 8 under
 * the tab group's period key and the first and last day (UTC milliseconds) under that group's
 * custom keys, checks the menu item and pulses the tabs the period applies to.
 */
public final class DateRangeListener implements MaterialPickerOnPositiveButtonClickListener {
    public final MUOrdersActivity activity;
    public final String key;
    public final MenuItem item;

    public DateRangeListener(MUOrdersActivity activity, String key, MenuItem item) {
        this.activity = activity;
        this.key = key;
        this.item = item;
    }

    @Override
    public final void onPositiveButtonClick(Object selection) {
        // A raw Pair cast: a selection of any other type throws ClassCastException here.
        Pair range = (Pair) selection;
        // Every key other than refreshPeriodCurrent stores its ends under viewtype88 and
        // viewtype099.
        boolean current = "refreshPeriodCurrent".equals(this.key);
        SelveViaSettings.putLongPreference((Long) range.first, current ? "viewtype8" : "viewtype88");
        SelveViaSettings.putLongPreference((Long) range.second, current ? "viewtype09" : "viewtype099");
        // Code 8 goes under the given key itself, so key must be the tab group's period key.
        SelveViaSettings.putIntPreference(8, this.key);
        this.item.setChecked(true);
        this.activity.invalidateOptionsMenu();
        // Runs last, after all three preferences are written.
        this.activity.updateTimePeriodBadges();
    }
}
