/*
 * Shows the user's settled bets as expandable groups and keeps a badge count of them. Loader 0 is
 * started when the view is created. onCreateLoader and refresh call onSelected(2) on the loading
 * indicator, and onLoadFinished calls onDeselected(2) after it either fills the SettledBetsAdapter
 * or shows an error. The sort, grouping and copy options are stored as integer preferences:
 * onOptionsItemSelected writes them, and onPrepareOptionsMenu reads them back to tick the matching
 * items.
 */
package unnamed;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.selvevia.R;

import java.util.Objects;
import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SettledBetsFragment extends BaseFragment implements LoaderManager.LoaderCallbacks {
    public static final int DEFAULT_TYPE = 0;
    /**
     * Set from the last successful load and cleared on reset; it is returned as the badge count.
     */
    public int settledCount;

    @Override
    public final void onLoaderReset(Loader loader) {
        // The count is cleared before reloading, so getBadgeCount reads 0 until onLoadFinished runs.
        Objects.toString(loader);
        loader.reset();
        settledCount = 0;
    }

    @Override
    public final void onLoadFinished(Loader loader, Object loadedData) {
        List list = (List) loadedData;
        // The loader reports failure through its error field instead of throwing, so the data is
        // used only when that field is null.
        Exception exc = ((SettledBetsLoader) loader).error;
        if (exc == null) {
            SettledBetsAdapter settledBetsAdapter = (SettledBetsAdapter) getAdapter();
            // Collectors.groupingBy builds a HashMap by default, so the group order follows the
            // map's hashing, not the order of the loaded list.
            ArrayList arrayList = new ArrayList(((Map) list.stream().collect(Collectors.groupingBy(new LevelFlattener((byte) 27)))).values());
            settledBetsAdapter.setGroups(arrayList, settledBetsAdapter.isExpanded);
            // The count sums an int taken from each group; for example, groups giving 3 and 2 make
            // a badge of 5.
            int sum = arrayList.stream().mapToInt(new IntExtractor((byte) 5)).sum();
            settledCount = sum;
            // viewReady guards only the UI calls, so the adapter and the count are updated even
            // when there is no view.
            if (sum == 0 && viewReady) {
                showEmptyMessage(getString(R.string.NoSettledOrdersFound));
            } else if (sum > 0 && viewReady) {
                // Group 0 opens automatically when grouping is off (code 0, while the stored
                // default is 2) or when there is only one group.
                if (SelveViaSettings.getIntValue(2, "viewtype4") == 0 || getAdapter().getGroupCount() == 1) {
                    listView.expandGroup(0, true);
                }
                showList();
            }
            settledBetsAdapter.notifyDataSetChanged();
        } else {
            // An invalid session also clears the stored token before the error text is shown.
            if (FormatUtils.isSessionInvalid(exc)) {
                SelveViaSettings.invalidateSessionToken2();
            }
            showEmptyMessage(ChartUtil.getErrorMessage(getActivity(), exc));
        }
        // Runs on both the success and the error path, to pair with onSelected(2) in onCreateLoader and refresh.
        loadingIndicator.onDeselected(2);
    }

    @Override
    public final Loader onCreateLoader(int id, Bundle args) {
        loadingIndicator.onSelected(2);
        return activeLoader = new SettledBetsLoader(getActivity(), BetStatus.SETTLED);
    }

    @Override
    public final void refresh() {
        loadingIndicator.onSelected(2);
        // getLoader(0) returns the loader that initLoader created in onViewCreated, and it is null
        // before that; forceLoad reloads without recreating the loader.
        LoaderManager.getInstance(this).getLoader(0).forceLoad();
    }

    @Override
    public final int getBadgeCount() {
        return this.settledCount;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Needed so that onCreateOptionsMenu and onPrepareOptionsMenu are called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.settled_bets_fragment_menu, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int sortCode;
        int itemId = menuItem.getItemId();
        if (itemId == R.id.submenu_sort_by_settled_time) {
            // Example: choosing the settled-time sort stores 4096 under "i7", and the profit/loss
            // sort stores 8192.
            sortCode = 4096;
        } else if (itemId == R.id.submenu_sort_by_profit_loss) {
            sortCode = 8192;
        } else {
            sortCode = -1;
        }
        if (sortCode > -1) {
            SelveViaSettings.putIntPreference(sortCode, "i7");
            // Toggles the tick and refreshes the adapter so the new sort applies at once.
            menuItem.setChecked(!menuItem.isChecked());
            ((EventListAdapter) getAdapter()).refresh();
            return true;
        }
        // These grouping codes must match the mapping in onPrepareOptionsMenu and the 0 check in
        // onLoadFinished.
        int groupCode = itemId == R.id.submenu_group_by_none ? 0 : itemId == R.id.submenu_group_by_event ? 1 : itemId == R.id.submenu_group_by_event_by_profit ? 4 : itemId == R.id.submenu_group_by_event_by_settle_time ? 5 : itemId == R.id.submenu_group_by_market ? 3 : itemId == R.id.submenu_group_by_sport ? 2 : itemId == R.id.submenu_group_by_settlement_date ? 9 : itemId == R.id.submenu_group_by_placement_type ? 13 : -1;
        if (groupCode > -1) {
            SelveViaSettings.putIntPreference(groupCode, "viewtype4");
            menuItem.setChecked(!menuItem.isChecked());
            ((EventListAdapter) getAdapter()).refresh();
            return true;
        }
        // The copy option stores 5 under "viewtype96" and refreshes nothing.
        int copyCode = itemId == R.id.submenu_copy_info ? 5 : -1;
        if (copyCode > -1) {
            SelveViaSettings.putIntPreference(copyCode, "viewtype96");
            menuItem.setChecked(!menuItem.isChecked());
            return true;
        }
        // Returning false lets other handlers process items this fragment does not handle.
        return false;
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        int groupItemId;
        MenuItem copyItem;
        int copyItemId;
        // 4096 is the default, so the settled-time sort is ticked when nothing has been saved.
        int savedSort = SelveViaSettings.getIntValue(4096, "i7");
        int sortItemId = savedSort == 4096 ? R.id.submenu_sort_by_settled_time : savedSort == 8192 ? R.id.submenu_sort_by_profit_loss : -1;
        if (sortItemId > -1) {
            menu.findItem(sortItemId).setChecked(true);
        }
        // The default of 2 ticks the sport grouping.
        int savedGrouping = SelveViaSettings.getIntValue(2, "viewtype4");
        if (savedGrouping == 1) {
            groupItemId = R.id.submenu_group_by_event;
        } else if (savedGrouping == 4) {
            groupItemId = R.id.submenu_group_by_event_by_profit;
        } else if (savedGrouping == 5) {
            groupItemId = R.id.submenu_group_by_event_by_settle_time;
        } else {
            groupItemId = savedGrouping == 0 ? R.id.submenu_group_by_none : savedGrouping == 2 ? R.id.submenu_group_by_sport : savedGrouping == 3 ? R.id.submenu_group_by_market : savedGrouping == 9 ? R.id.submenu_group_by_settlement_date : savedGrouping == 13 ? R.id.submenu_group_by_placement_type : -1;
        }
        if (groupItemId > -1) {
            menu.findItem(groupItemId).setChecked(true);
        }
        // The default of 5 keeps the copy item ticked until another value is stored.
        int savedCopyMode = SelveViaSettings.getIntValue(5, "viewtype96");
        if (savedCopyMode == 5) {
            copyItemId = R.id.submenu_copy_info;
        } else {
            copyItemId = -1;
        }
        // The copy item is looked up with a null check, so a menu without it causes no failure
        // here.
        if (copyItemId > -1 && (copyItem = menu.findItem(copyItemId)) != null) {
            copyItem.setChecked(true);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // initLoader reuses an existing loader 0 when the view is recreated and otherwise calls
        // onCreateLoader.
        LoaderManager.getInstance(this).initLoader(0, null, this);
        setListAdapter(new SettledBetsAdapter(this));
    }
}
