/*
 * Shows the user's executable unmatched bets in an expandable list, optionally limited to one
 * market. The options menu chooses the sort order, the grouping, an item action and a detailed
 * view. onOptionsItemSelected saves each choice as a preference, and onPrepareOptionsMenu reads it
 * back to check the matching item, so both methods must keep the same number-to-item tables.
 * onViewCreated starts loader 0, and onLoadFinished passes the results of its
 * UnmatchedOrdersRequest into an OrderExpandableAdapter. The count returned by the adapter's
 * grouping is kept for the badge.
 */
package unnamed;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.selvevia.R;

import java.util.Objects;

import java.util.List;

public class BetListFragment
        extends BaseFragment
        implements LoaderManager.LoaderCallbacks {
    public ClickListenerFactory dialogHelper;
    public final String tag = getClass().getSimpleName();
    /**
     * Market whose orders are requested; 0 also when the fragment has no arguments at all.
     */
    public long marketId;
    /**
     * Value returned by setGroups on the last successful load, reset to 0 by onLoaderReset;
     * getBadgeCount returns it.
     */
    public int matchCount;
    public String text = "";
    public int selectedPosition = 0;
    /**
     * Controls the visibility of both the group-by submenu and the detailed-view item, and is
     * passed to setGroups.
     */
    public boolean showGroupMenu;
    /**
     * True only while onLoadFinished's own expandGroup call is running.
     */
    public boolean expanding;
    /** The group whose bets a long press last asked to cancel, and how many bets it held. */
    public String groupName;
    public int ordersRequested;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing market id becomes 0, which onLoadFinished reports as the no-orders-for-period
            // case rather than a single market.
            this.marketId = ((BaseBundle) bundle).getLong(
                    "com.selvevia.betfair.1", 0L);
            ((BaseBundle) bundle).getInt(
                    "com.selvevia.betfair.5.1",
                    -1);
            // When arguments are present the flag defaults to true, but with no arguments the else
            // branch sets it to false.
            this.showGroupMenu = ((BaseBundle) bundle).getBoolean(
                    "com.selvevia.betfair.9", true);
        } else {
            this.marketId = (long) 0;
            this.showGroupMenu = false;
        }


        // Without this call the fragment's onCreateOptionsMenu and onPrepareOptionsMenu are not
        // invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {

        menuInflater.inflate(R.menu.unmatched_bets_fragment_menu, menu);
        AppBarUtils.configureMenu(menu);
        // The menu resource must contain bets_group_by; otherwise findItem returns null and
        // setVisible throws.
        MenuItem optionGroupBy = menu.findItem(R.id.bets_group_by);
        optionGroupBy.setVisible(this.showGroupMenu);
        super.onCreateOptionsMenu(menu, menuInflater);

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // -1 means no match, and every value assigned below is 0 or more, so the > -1 tests detect
        // a handled item.
        int viewType = -1;

        int id = item.getItemId();

        // Sort choices are stored under i6 as 64, 128, 256 or 16384, and onPrepareOptionsMenu maps
        // the same numbers back; for example, sort by amount stores 128 and later re-checks
        // submenu_sort_by_amount.
        if (id == R.id.submenu_sort_by_placement_time) {
            viewType = 64;
        } else if (id == R.id.submenu_sort_by_amount) {
            viewType = 128;
        } else if (id == R.id.submenu_sort_by_price) {
            viewType = 256;
        } else if (id == R.id.submenu_sort_by_market_status) {
            viewType = 16384;
        }

        if (viewType > -1) {
            SelveViaSettings.putIntPreference(viewType, "i6");
            item.setChecked(!item.isChecked());
            // getAdapter() must return an EventListAdapter here or the cast throws.
            EventListAdapter adapter = (EventListAdapter) getAdapter();
            adapter.refresh();
            return true;
        }

        viewType = -1;

        // Grouping choices are stored under viewtype5; market is 3 and sport is 2, and
        // onPrepareOptionsMenu and onLoadFinished use the same numbers.
        if (id == R.id.submenu_group_by_none) {
            viewType = 0;
        } else if (id == R.id.submenu_group_by_event) {
            viewType = 1;
        } else if (id == R.id.submenu_group_by_market) {
            viewType = 3;
        } else if (id == R.id.submenu_group_by_sport) {
            viewType = 2;
        } else if (id == R.id.submenu_group_by_placement_date) {
            viewType = 6;

        } else if (id == R.id.submenu_group_by_kickoff_date) {
            viewType = 7;

        } else if (id == R.id.submenu_group_by_placement_type) {
            viewType = 13;

        }

        if (viewType > -1) {
            SelveViaSettings.putIntPreference(viewType, "viewtype5");
            item.setChecked(!item.isChecked());
            EventListAdapter adapter = (EventListAdapter) getAdapter();
            adapter.refresh();
            return true;
        }

        viewType = -1;

        // Item-action choices are stored under viewtype91; unlike the other groups, this branch
        // does not refresh the adapter.
        if (id == R.id.submenu_show_options) {
            viewType = 0;
        } else if (id == R.id.submenu_edit_order) {
            viewType = 1;
        } else if (id == R.id.submenu_cancel_bet) {
            viewType = 2;
        } else if (id == R.id.submenu_open_event) {
            viewType = 4;
        } else if (id == R.id.submenu_open_market) {
            viewType = 3;
        } else if (id == R.id.submenu_copy_info) {
            viewType = 5;
        }

        if (viewType > -1) {
            SelveViaSettings.putIntPreference(viewType, "viewtype91");
            item.setChecked(!item.isChecked());

            return true;
        }

        boolean detailedView = id == R.id.mu_bets_detailed_view;

        if (detailedView) {

            // The preference is written from the state before the toggle, so it ends up equal to
            // the new checked state: an unchecked item stores true and then becomes checked.
            SelveViaSettings.putBooleanPreference(
                    "viewtype7", !item.isChecked());

            item.setChecked(!item.isChecked());

            EventListAdapter adapter = (EventListAdapter) getAdapter();
            adapter.refresh();
            return true;

        }

        // If we got here, the user's action was not recognized.
        return false;
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {


        int itemId;
        // A stored value not in the table maps to -1 and leaves that group unchecked; Android
        // resource ids are positive, so -1 cannot collide with one.
        int viewType = SelveViaSettings.getIntValue(64, "i6");

        if (64 == viewType) {
            itemId = R.id.submenu_sort_by_placement_time;
        } else if (128 == viewType) {
            itemId = R.id.submenu_sort_by_amount;
        } else if (256 == viewType) {
            itemId = R.id.submenu_sort_by_price;
        } else if (16384 == viewType) {
            itemId = R.id.submenu_sort_by_market_status;
        } else {
            itemId = -1;
        }

        if (itemId > -1) {
            MenuItem item = menu.findItem(itemId);
            item.setChecked(true);
        }

        // Grouping defaults to 2, sport; onLoadFinished reads the same default so both agree.
        viewType = SelveViaSettings.getIntValue(
                2, "viewtype5");

        if (1 == viewType) {
            itemId = R.id.submenu_group_by_event;
        } else if (viewType == 0) {
            itemId = R.id.submenu_group_by_none;
        } else if (2 == viewType) {
            itemId = R.id.submenu_group_by_sport;
        } else if (3 == viewType) {
            itemId = R.id.submenu_group_by_market;
        } else if (6 == viewType) {
            itemId = R.id.submenu_group_by_placement_date;
        } else if (7 == viewType) {
            itemId = R.id.submenu_group_by_kickoff_date;
        } else if (13 == viewType) {
            itemId = R.id.submenu_group_by_placement_type;
        } else {
            itemId = -1;
        }

        if (itemId > -1) {
            MenuItem item = menu.findItem(itemId);
            item.setChecked(true);
        }

        // The item action defaults to 0, show options.
        viewType = SelveViaSettings.getIntValue(0, "viewtype91");

        if (viewType == 0) {
            itemId = R.id.submenu_show_options;
        } else if (1 == viewType) {
            itemId = R.id.submenu_edit_order;
        } else if (2 == viewType) {
            itemId = R.id.submenu_cancel_bet;
        } else if (4 == viewType) {
            itemId = R.id.submenu_open_event;
        } else if (3 == viewType) {
            itemId = R.id.submenu_open_market;
        } else if (5 == viewType) {
            itemId = R.id.submenu_copy_info;
        } else {
            itemId = -1;
        }

        if (itemId > -1) {
            MenuItem item = menu.findItem(itemId);
            item.setChecked(true);
        }

        boolean isDetailedViewOn = SelveViaSettings.getBooleanValue("viewtype7",
                false);
        MenuItem itemDetailedView = menu.findItem(R.id.mu_bets_detailed_view);
        itemDetailedView.setChecked(isDetailedViewOn);
        // Hidden together with the group-by submenu when showGroupMenu is false.
        itemDetailedView.setVisible(this.showGroupMenu);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        // Loader id 0 is the one refresh() later fetches with getLoader(0).
        LoaderManager.getInstance(this).initLoader(0, null, this);
        setListAdapter(new OrderExpandableAdapter(this));

        this.listView.setOnGroupExpandListener(new GroupExpandListener(this, (byte) 2));
    }

    @Override
    public final void onLoaderReset(Loader task) {
        Objects.toString(task);
        // Cancelling the load and zeroing matchCount makes getBadgeCount report 0 once the
        // loader's data is gone.
        task.cancelLoad();
        matchCount = 0;
    }

    @Override
    public final Loader onCreateLoader(int id, Bundle args) {
        loadingIndicator.onSelected(1);
        // The request is kept in activeLoader so later callbacks can find it.
        activeLoader = new UnmatchedOrdersRequest(
                getActivity(), ExecutionStatusFilter.EXECUTABLE, marketId);
        return activeLoader;
    }

    @Override
    public final void onLoadFinished(Loader task, Object result) {
        // The loader is cast to UnmatchedOrdersRequest, the type onCreateLoader builds, and its
        // error field decides which branch runs.
        List<Bet> orders = (List<Bet>) result;
        UnmatchedOrdersRequest request = (UnmatchedOrdersRequest) task;
        Exception taskError = request.error;

        if (taskError == null) {
            // The adapter receives the request's market descriptions, states and markets before
            // setGroups receives the orders.
            OrderExpandableAdapter adapter = (OrderExpandableAdapter) getAdapter();
            adapter.marketDescriptions = request.marketDescriptions;
            adapter.applyStates(request.marketStates);
            adapter.markets = request.markets;
            matchCount = adapter.setGroups(orders, showGroupMenu);

            // Messages and expansion happen only while the fragment's views exist; the adapter is
            // still refreshed either way.
            if (matchCount == 0 && viewReady) {
                if (this.marketId == 0L) {
                    showEmptyMessage(getString(R.string.NoUnmatchedOrdersFoundForPeriod));
                } else {
                    showEmptyMessage(getString(R.string.NoUnmatchedOrdersFound));
                }
            } else if (matchCount > 0 && viewReady) {
                int viewType2 = SelveViaSettings.getIntValue(
                        2, "viewtype5");


                // Group 0 opens automatically only when grouping is none or there is a single
                // group; for example, grouping by sport with bets in two sports leaves both groups
                // closed.
                if (viewType2 == 0 || getAdapter().getGroupCount() == 1) {
                    expanding = true;
                    listView.expandGroup(0, true);
                    expanding = false;
                }
                showList();
            }

            adapter.notifyDataSetChanged();
        } else {

            // A session error also clears the stored session token before the error text replaces
            // the list.
            if (FormatUtils.isSessionError(taskError)) {
                SelveViaSettings.invalidateSessionToken2();
            }

            showEmptyMessage(ChartUtil.describeError(getActivity(), taskError));
        }
        // Runs on success and failure alike, balancing the onSelected(1) made in onCreateLoader or
        // refresh().
        this.loadingIndicator.onDeselected(1);
    }

    @Override
    public final int getBadgeCount() {
        return matchCount;
    }

    @Override
    public final void refresh() {
        loadingIndicator.onSelected(1);
        // getLoader(0) returns null until onViewCreated has called initLoader, so refresh must not
        // run earlier; forceLoad reruns the request even when results already exist.
        LoaderManager.getInstance(this).getLoader(0).forceLoad();
    }
}
