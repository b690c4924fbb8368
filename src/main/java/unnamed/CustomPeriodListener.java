/*
 * Called by the date range picker when the user confirms. All settings are written before the menu
 * is rebuilt and the refresh is requested.
 */
package unnamed;

import android.view.MenuItem;

import androidx.core.util.Pair;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.selvevia.ui.account.AccountActivity;

/**
 * Takes the date range chosen in the account screen's custom period picker: stores both ends (UTC
 * milliseconds, as the picker gives them), selects the custom period (8) and reloads the account
 * data.
 */
public final class CustomPeriodListener implements MaterialPickerOnPositiveButtonClickListener<Pair<Long, Long>> {
    public final AccountActivity activity;
    public final MenuItem item;

    public CustomPeriodListener(AccountActivity activity, MenuItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onPositiveButtonClick(Pair<Long, Long> selection) {
        // Each end is unboxed from the Pair into a long preference.
        SelveViaSettings.putLongPreference(selection.first, "weight_divider2");
        SelveViaSettings.putLongPreference(selection.second, "weight_divider3");
        // Written after both ends are stored, so the custom period code never sits with only one
        // new end.
        SelveViaSettings.putIntPreference(8, "wager");
        // Checks the custom item at once, without waiting for invalidateOptionsMenu to rebuild the
        // menu.
        item.setChecked(true);
        // The menu is built again so the custom item's title shows the chosen dates.
        activity.invalidateOptionsMenu();
        activity.requestRefresh();
    }
}
