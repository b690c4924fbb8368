/*
 * Hosts the three account tabs and an options menu whose items change with the current tab
 * position (0, 1 or 2). Menu choices write settings through SelveViaSettings: the period type
 * under "wager", a custom range under "weight_divider2"/"weight_divider3", statement include bits
 * under "statement1", and the chart balance preference. After a change the activity asks
 * AccountData to reload. AccountData reports busy state back through onSelected and onDeselected,
 * and refreshingByTab keeps that state per tab. The current tab is saved into the launching intent
 * in onPause and read back in onCreate.
 */
package com.selvevia.ui.account;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.selvevia.R;
import com.selvevia.ui.tabs.SuperTabActivity;
import androidx.core.util.Pair;

import com.google.android.material.datepicker.MaterialDatePicker;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;

import unnamed.AccountData;
import unnamed.AccountPagerAdapter;
import unnamed.BaseTabFragment;
import unnamed.SelveViaSettings;
import unnamed.ChartCallback;
import unnamed.ChartValueListener;
import unnamed.CustomPeriodListener;

public class AccountActivity extends SuperTabActivity implements ChartCallback {
    /**
     * Maps each include menu item id to its statement flag bit; the three bits 4, 16 and 64 OR
     * together to 0x54, the mask used when toggling them in onOptionsItemSelected.
     */
    public static final SparseArray<Integer> includeFlagsByMenuId = new SparseArray<Integer>(); 
    /**
     * One slot per tab position 0 to 2, so a tab's spinner state survives the menu being rebuilt;
     * a position outside that range would throw here.
     */
    public final boolean[] refreshingByTab = new boolean[3];

    /**
     * Created in onCreate and nulled in onDestroy, so requestRefresh becomes a no-op after
     * destruction.
     */
    public AccountData accountManager;

    /**
     * Null until onCreateOptionsMenu runs, which is why setRefreshing checks it before touching
     * the refresh item.
     */
    public Menu optionsMenu;

    static {
        includeFlagsByMenuId.put(R.id.menu_include_exchange, 4);
        includeFlagsByMenuId.put(R.id.menu_include_sportsbook, 64);
        includeFlagsByMenuId.put(R.id.menu_include_casino, 16);
    }

    /**
     * Before the pager exists this falls back to the tab index stored in the intent by onPause, or
     * 0 if none was stored.
     */
    public final int getCurrentTabPosition() {
        if (viewPager != null) {
            return viewPager.getCurrentItem();
        }
        return getIntent().getIntExtra("com.selvevia.betfair.30.1", 0);
    }

    public final void requestRefresh() {
        if (accountManager != null) {
            accountManager.reload();
        }
    }

    /**
     * Shows or clears the indeterminate progress view on the refresh item, and always records the
     * flag for the current tab so a later onCreateOptionsMenu can re-apply it.
     */
    public final void setRefreshing(boolean refreshing) {
        if (optionsMenu != null) {
            MenuItem item = optionsMenu.findItem(R.id.my_account_refresh);
            if (refreshing) {
                item.setActionView(R.layout.actionbar_indeterminate_progress);
            } else {
                item.setActionView(null);
            }
        }
        refreshingByTab[getCurrentTabPosition()] = refreshing;
    }

    /**
     * id is a tab position; only the visible tab changes the spinner directly, other tabs just
     * have their slot marked for when their menu is rebuilt.
     */
    @Override
    public final void onSelected(int id) {
        if (getCurrentTabPosition() == id) {
            setRefreshing(true);
        } else { // either account refresh or statement or chart in the background
            refreshingByTab[id] = true;
        }
    }

    /**
     * Mirror of onSelected: clears the busy flag, touching the menu only for the visible tab.
     */
    @Override
    public final void onDeselected(int id) {
        if (getCurrentTabPosition() == id) {
            setRefreshing(false);
        } else { // either account refresh or statement or chart in the background
            refreshingByTab[id] = false;
        }
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity registers itself as the callback so AccountData can report onSelected
        // and onDeselected. onDestroy detaches it again.
        accountManager = new AccountData();
        accountManager.activity = this;

        setPagerAdapter(new AccountPagerAdapter(this));

        Bundle bundle = getIntent().getExtras(); 
        if (bundle != null) {
            // The same intent is reused when the activity is recreated, so this restores the tab
            // saved in onPause; the default is the first tab.
            int tabIndex = bundle.getInt("com.selvevia.betfair.30.1", 0);
            viewPager.setCurrentItem(tabIndex);
        }
    }

    /**
     * Invoked during init to allow the Activity to place the provided
     * Menu into the title bar. If this method returns
     * true, the Menu will be shown; if it returns false, the
     * Menu will not be shown.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Kept so setRefreshing can reach the refresh item outside menu callbacks.
        optionsMenu = menu;

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.my_account_menu, menu);

        int position = getCurrentTabPosition();
        // Read before setRefreshing at the end of this method, which writes the same slot back.
        boolean isCurrentTabRefreshing = refreshingByTab[position];
        // Tab 0 hides all three items, tab 1 shows include and period, and tab 2 shows period and
        // balances; any other position keeps the inflated defaults.
        if (position == 0) {
            menu.findItem(R.id.menu_include).setVisible(false);
            menu.findItem(R.id.my_account_time_period).setVisible(false);
            menu.findItem(R.id.my_account_show_balances).setVisible(false);
        } else if (position == 2) {
            menu.findItem(R.id.menu_include).setVisible(false);
            menu.findItem(R.id.my_account_time_period).setVisible(true);
            menu.findItem(R.id.my_account_show_balances).setVisible(true);
        } else if (position == 1) {
            menu.findItem(R.id.menu_include).setVisible(true);
            menu.findItem(R.id.my_account_time_period).setVisible(true);
            menu.findItem(R.id.my_account_show_balances).setVisible(false);
        }

        // Re-applies the spinner the tab had, since the freshly inflated refresh item has no
        // action view.
        setRefreshing(isCurrentTabRefreshing);

        return super.onCreateOptionsMenu(menu);
    }

    /** Called right before the menu is shown, every time it is shown. You can
     * use this method to efficiently enable/disable items or to dynamically
     * modify the contents. */
    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // Menu creation happens on first time show only
        int timePeriodType = SelveViaSettings.getIntValue(0, "wager");
        // The stored period type (default 0, the week item) picks the checked radio item; codes 6,
        // 7, 3, 4, 0, 1, 2 and 8 each map to one item, and any other value checks none.
        if (timePeriodType == 6) {
            menu.findItem(R.id.submenu_period_today).setChecked(true);
        } else if (timePeriodType == 7) {
            menu.findItem(R.id.submenu_time_period_from_yesterday).setChecked(true);
        } else if (timePeriodType == 3) {
            menu.findItem(R.id.submenu_period_3h).setChecked(true);
        } else if (timePeriodType == 4) {
            menu.findItem(R.id.submenu_period_6h).setChecked(true);
        } else if (timePeriodType == 0) {
            menu.findItem(R.id.submenu_period_week).setChecked(true);
        } else if (timePeriodType == 1) {
            menu.findItem(R.id.submenu_period_month).setChecked(true);
        } else if (timePeriodType == 2) {
            menu.findItem(R.id.submenu_period_3month).setChecked(true);
        } else if (timePeriodType == 8) {
            MenuItem item = menu.findItem(R.id.submenu_time_period_custom);
            long dateFrom = SelveViaSettings.getLongValue(0, "weight_divider2"); // unix millis
            long dateTo   = SelveViaSettings.getLongValue(0, "weight_divider3"); // unix millis
            // Both bounds must be positive for the title to become a "from - to" pair in the short
            // localized date format; the dates are taken in UTC to match the picker's UTC millis.
            if (dateFrom > 0 && dateTo > 0) {
                final FormatStyle dateStyle = FormatStyle.SHORT;
                final DateTimeFormatter dateFormatter = DateTimeFormatter
                        .ofLocalizedDate(dateStyle);
                final LocalDate fromDate = Instant.ofEpochMilli(dateFrom).atZone(ZoneOffset.UTC).toLocalDate();
                final LocalDate toDate = Instant.ofEpochMilli(dateTo).atZone(ZoneOffset.UTC).toLocalDate();
                item.setTitle(dateFormatter.format(fromDate) + " - "
                        + dateFormatter.format(toDate));
            }
            // Checked even when no range is stored, leaving the inflated title in place.
            item.setChecked(true);
        }

        boolean isAllIncluded = SelveViaSettings.isStatementUnfiltered();
        MenuItem item = menu.findItem(R.id.menu_include_all);
        if (item != null) {
            if (isAllIncluded) {
                item.setChecked(true);
            } else {
                item.setChecked(false);
            }
        }

        // An include item is checked only when the statement is filtered and its bit is set; for
        // example, a stored value of 20 (4|16) checks the items mapped to 4 and 16 and leaves the
        // one mapped to 64 unchecked.
        for (int i = 0; i < includeFlagsByMenuId.size(); i++) {
            item = menu.findItem(includeFlagsByMenuId.keyAt(i));
            if (item != null) {
                if (SelveViaSettings.isStatementUnfiltered() 
                        || (includeFlagsByMenuId.valueAt(i).intValue() & SelveViaSettings.getIntValue(4096, "statement1")) == 0) {
                    item.setChecked(false);
                } else {
                    item.setChecked(true);
                }
            }
        }
        boolean showBalanceOnChart = SelveViaSettings.getBooleanPreference(R.string.PrefsShowBalanceForChart, R.bool.PrefsShowBalanceOnChartDefault);
        item = menu.findItem(R.id.my_account_show_balances);
        // Assumes the balances item exists in every inflated menu, since it is not null-checked
        // here.
        item.setChecked(showBalanceOnChart);

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == android.R.id.home) {
            finish();
            return true;
        }

        if (itemId == R.id.my_account_refresh) {
            // Tab 0 refreshes its own fragment, while tabs 1 and 2 reload through AccountData; if
            // tab 0 has no fragment the click is still consumed.
            int currentTab = tabLayout.getSelectedTabPosition();
            if (currentTab == 0) {
                BaseTabFragment f = getFragment(currentTab);
                if (f != null) {
                    f.refresh();
                    return true;
                }
            } else if (currentTab == 1
                    || currentTab == 2) {
                requestRefresh();
                return true;
            }
            return true;
        }

        if (itemId == R.id.submenu_period_today) {
            // Each preset stores the same code that onPrepareOptionsMenu maps back to this item,
            // then reloads with the new period.
            SelveViaSettings.putIntPreference(6, "wager");
            item.setChecked(true);
            requestRefresh();
            return true;
        }
        if (itemId == R.id.submenu_time_period_from_yesterday) {
            SelveViaSettings.putIntPreference(7, "wager");
            item.setChecked(true);
            requestRefresh();
            return true;
        }
        if (itemId == R.id.submenu_period_3h) {
            SelveViaSettings.putIntPreference(3, "wager");
            item.setChecked(true);
            requestRefresh();
            return true;
        }
        if (itemId == R.id.submenu_period_6h) {
            SelveViaSettings.putIntPreference(4, "wager");
            item.setChecked(true);
            requestRefresh();
            return true;
        }
        if (itemId == R.id.submenu_period_week) {
            SelveViaSettings.putIntPreference(0, "wager");
            item.setChecked(true);
            requestRefresh();
            return true;
        }
        if (itemId == R.id.submenu_period_month) {
            SelveViaSettings.putIntPreference(1, "wager");
            item.setChecked(true);
            requestRefresh();
            return true;
        }
        if (itemId == R.id.submenu_period_3month) {
            SelveViaSettings.putIntPreference(2, "wager");
            item.setChecked(true);
            requestRefresh();
            return true;
        }
        if (itemId == R.id.submenu_time_period_custom) {
            // Nothing is stored here; the picked range is handed to CustomPeriodListener when the
            // positive button is pressed.
            CustomPeriodListener datePickerPositiveBtnListener = new CustomPeriodListener(this, item);

            long dateFrom = SelveViaSettings.getLongValue(0, "weight_divider2"); // unix millis
            long dateTo   = SelveViaSettings.getLongValue(0, "weight_divider3"); // unix millis
            Pair<Long, Long> startSelection;
            // Preselects the stored range, or the start of this month through today, both as UTC
            // millis as the picker expects.
            if (dateFrom > 0 && dateTo > 0) {
                startSelection = new Pair<>(dateFrom, dateTo);
            } else {
                startSelection = new Pair<>(MaterialDatePicker.thisMonthInUtcMilliseconds(),
                MaterialDatePicker.todayInUtcMilliseconds());
            }

            MaterialDatePicker materialPicker = MaterialDatePicker.Builder.dateRangePicker () 
                    .setTitleText(getString(R.string.SelectDates))
                    .setSelection(startSelection)
                    .build ();
            materialPicker.addOnPositiveButtonClickListener (
                    datePickerPositiveBtnListener);
            materialPicker.show(getSupportFragmentManager(), "Date range picker");
            return true;
        }

        if (itemId == R.id.menu_include_all) {
            // If the statement is already unfiltered, only the menu is redrawn; otherwise 4096 is
            // stored and a reload is started unless one is already loading.
            if (!SelveViaSettings.isStatementUnfiltered()) {
                SelveViaSettings.putIntPreference(4096, "statement1");
                BaseTabFragment myAccountStatementFragment = getFragment(1);
                if (myAccountStatementFragment != null && !accountManager.loading) {
                    requestRefresh();
                }
            }
            invalidateOptionsMenu();
            return true;
        }

        Integer flags = includeFlagsByMenuId.get(item.getItemId());
        if (flags != null) {
            int flagsValue = flags.intValue();
            // 0x54 covers all three mapped bits, so every value in includeFlagsByMenuId passes
            // this check.
            if ((flagsValue & 0x54) == 0) {
                // not an include flag, nothing is stored
            } else {
                // Leaving the unfiltered state makes the tapped item the sole filter; for example,
                // tapping the item mapped to 16 stores 16.
                if (SelveViaSettings.isStatementUnfiltered()) {
                    SelveViaSettings.putIntPreference(flagsValue, "statement1");
                } else {
                    // Masking with 0x54 drops the 4096 marker. From 20, tapping 4 stores 16; from
                    // 16, tapping 64 stores 80; from 16, tapping 16 leaves 0, which becomes 4096.
                    int currentFlags = SelveViaSettings.getIntValue(4096, "statement1") 
                            & 0x54;
                    if ((currentFlags & flagsValue) != 0) {
                        int newFlags = currentFlags & ~flagsValue;
                        if (newFlags == 0) { // last item toggled off: include all
                            newFlags = 4096;
                        }
                        SelveViaSettings.putIntPreference(newFlags, "statement1");
                    } else {
                        SelveViaSettings.putIntPreference(currentFlags | flagsValue, "statement1");
                    }
                }
            }
            BaseTabFragment f = getFragment(1);
            if (f != null && !accountManager.loading) {
                requestRefresh();
            }
            // Forces onPrepareOptionsMenu to re-read the stored bits so the check marks match what
            // was saved.
            invalidateOptionsMenu();
            return true;
        }

        if (itemId != R.id.my_account_show_balances) {
            return super.onOptionsItemSelected(item);
        }

        // The preference takes the inverse of the old check state before the item is toggled; the
        // chart is redrawn only when its fragment implements ChartValueListener and the loaded
        // transactions have no error.
        SelveViaSettings.putBooleanPreference(getString(R.string.PrefsShowBalanceForChart), !item.isChecked());
        item.setChecked(!item.isChecked());
        BaseTabFragment f = getFragment(2);
        if (f instanceof ChartValueListener && accountManager != null) {
            if (accountManager.transactions != null) {
                if (accountManager.error == null) {
                    ((ChartValueListener) f).updateChart();
                }
            }
        }
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Saves the visible tab into the launching intent, which onCreate and
        // getCurrentTabPosition read after recreation.
        getIntent().putExtra("com.selvevia.betfair.30.1", getCurrentTabPosition());
    }

    @Override
    public final void onDestroy() {
        if (accountManager != null) {
            // Detaches the activity from AccountData before the superclass teardown: bumps
            // requestId, clears listeners, nulls the activity link and calls shutdownNow on the
            // executor.
            accountManager.requestId.incrementAndGet();
            accountManager.listeners.clear();
            accountManager.activity = null;
            accountManager.executor.shutdownNow();
            accountManager = null;
        }
        super.onDestroy();
    }
}
