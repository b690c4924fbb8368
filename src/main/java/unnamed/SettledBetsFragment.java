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

/**
 * Lists settled bets in groups. Sort and group choices are stored as int preferences under "i7"
 * and "viewtype4".
 */
public class SettledBetsFragment extends BaseFragment implements LoaderManager.LoaderCallbacks {
    public static final int DEFAULT_TYPE = 0;
    public int settledCount;

    @Override
    public final void onLoaderReset(Loader loader) {
        // The count is cleared before reloading, so getBadgeCount reads 0 until onLoadFinished runs.
        Objects.toString(loader);
        loader.reset();
        settledCount = 0;
    }

    @Override
    public final void onLoadFinished(Loader loader, Object obj) {
        List list = (List) obj;
        Exception exc = ((SettledBetsLoader) loader).error;
        if (exc == null) {
            SettledBetsAdapter settledBetsAdapter = (SettledBetsAdapter) getAdapter();
            // Bets are grouped by the LevelFlattener key, and only the group lists are kept. The
            // map keys are dropped.
            ArrayList arrayList = new ArrayList(((Map) list.stream().collect(Collectors.groupingBy(new LevelFlattener((byte) 27)))).values());
            settledBetsAdapter.setGroups(arrayList, settledBetsAdapter.isExpanded);
            // settledCount is the sum of IntExtractor over the groups, not the number of groups.
            int sum = arrayList.stream().mapToInt(new IntExtractor((byte) 5)).sum();
            settledCount = sum;
            // The empty message and the list are only switched while viewReady is true. Otherwise
            // only the adapter data changes.
            if (sum == 0 && viewReady) {
                showEmptyMessage(getString(R.string.NoSettledOrdersFound));
            } else if (sum > 0 && viewReady) {
                // Expands the first group when grouping is 0 or when there is a single group.
                // Group 0 exists here because sum > 0.
                if (SelveViaSettings.getIntValue(2, "viewtype4") == 0 || getAdapter().getGroupCount() == 1) {
                    listView.expandGroup(0, true);
                }
                showList();
            }
            settledBetsAdapter.notifyDataSetChanged();
        } else {
            // A session error also clears the stored session token before the message is shown.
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
        // Also kept as activeLoader.
        return activeLoader = new SettledBetsLoader(getActivity(), BetStatus.SETTLED);
    }

    @Override
    public final void refresh() {
        loadingIndicator.onSelected(2);
        LoaderManager.getInstance(this).getLoader(0).forceLoad();
    }

    @Override
    public final int getBadgeCount() {
        return this.settledCount;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.settled_bets_fragment_menu, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int b;
        int itemId = menuItem.getItemId();
        if (itemId == R.id.submenu_sort_by_settled_time) {
            // These sort codes must match the ones decoded in onPrepareOptionsMenu.
            b = 4096;
        } else if (itemId == R.id.submenu_sort_by_profit_loss) {
            b = 8192;
        } else {
            b = -1;
        }
        if (b > -1) {
            SelveViaSettings.putIntPreference(b, "i7");
            menuItem.setChecked(!menuItem.isChecked());
            ((EventListAdapter) getAdapter()).refresh();
            return true;
        }
        // These grouping codes must match the mapping in onPrepareOptionsMenu and the 0 check in
        // onLoadFinished.
        int i = itemId == R.id.submenu_group_by_none ? 0 : itemId == R.id.submenu_group_by_event ? 1 : itemId == R.id.submenu_group_by_event_by_profit ? 4 : itemId == R.id.submenu_group_by_event_by_settle_time ? 5 : itemId == R.id.submenu_group_by_market ? 3 : itemId == R.id.submenu_group_by_sport ? 2 : itemId == R.id.submenu_group_by_settlement_date ? 9 : itemId == R.id.submenu_group_by_placement_type ? 13 : -1;
        if (i > -1) {
            SelveViaSettings.putIntPreference(i, "viewtype4");
            menuItem.setChecked(!menuItem.isChecked());
            ((EventListAdapter) getAdapter()).refresh();
            return true;
        }
        // Copy info only stores its preference. It does not refresh the adapter.
        int b3 = itemId == R.id.submenu_copy_info ? 5 : -1;
        if (b3 > -1) {
            SelveViaSettings.putIntPreference(b3, "viewtype96");
            menuItem.setChecked(!menuItem.isChecked());
            return true;
        }
        return false;
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        int i;
        MenuItem findItem;
        int i2;
        int intValue = SelveViaSettings.getIntValue(4096, "i7");
        int i3 = intValue == 4096 ? R.id.submenu_sort_by_settled_time : intValue == 8192 ? R.id.submenu_sort_by_profit_loss : -1;
        if (i3 > -1) {
            menu.findItem(i3).setChecked(true);
        }
        int intValue2 = SelveViaSettings.getIntValue(2, "viewtype4");
        if (intValue2 == 1) {
            i = R.id.submenu_group_by_event;
        } else if (intValue2 == 4) {
            i = R.id.submenu_group_by_event_by_profit;
        } else if (intValue2 == 5) {
            i = R.id.submenu_group_by_event_by_settle_time;
        } else {
            i = intValue2 == 0 ? R.id.submenu_group_by_none : intValue2 == 2 ? R.id.submenu_group_by_sport : intValue2 == 3 ? R.id.submenu_group_by_market : intValue2 == 9 ? R.id.submenu_group_by_settlement_date : intValue2 == 13 ? R.id.submenu_group_by_placement_type : -1;
        }
        if (i > -1) {
            menu.findItem(i).setChecked(true);
        }
        int intValue3 = SelveViaSettings.getIntValue(5, "viewtype96");
        if (intValue3 == 5) {
            i2 = R.id.submenu_copy_info;
        } else {
            i2 = -1;
        }
        // Only this item is null-checked, so the menu may omit it.
        if (i2 > -1 && (findItem = menu.findItem(i2)) != null) {
            findItem.setChecked(true);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        LoaderManager.getInstance(this).initLoader(0, null, this);
        setListAdapter(new SettledBetsAdapter(this));
    }
}
