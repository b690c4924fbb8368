/*
 * Lists the user's current orders that have a matched part, loaded through a loader and shown as
 * groups in a BetOrderAdapter. onCreate reads the market id and whether grouping is allowed from
 * the arguments. onViewCreated starts loader 0, sets the adapter and hooks up a group expand
 * listener. Each finished load passes market states and markets to the adapter, keeps only matched
 * orders, and then shows the list, an empty message or an error message. The number setGroups
 * returns becomes the tab's badge, and refresh reruns the same loader.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.selvevia.R;

import java.util.List;
import java.util.stream.Collectors;

/**
 * The matched bets tab of the orders screen: current orders with a matched part, on one market
 * (argument com.selvevia.betfair.1) or on every market placed within the current tabs' period,
 * grouped as preference "viewtype3" says when grouping is allowed (com.selvevia.betfair.9).
 */
public class MarketsFragment extends BaseFragment implements LoaderManager.LoaderCallbacks {
    /**
     * Market whose orders are requested. It is 0 when the argument is missing, and
     * UnmatchedOrdersRequest receives it as it is.
     */
    public long marketId;
    /**
     * True when the argument key is missing, but false when the fragment has no arguments at all,
     * because the field is never assigned then.
     */
    public boolean showGroupMenu;
    /**
     * Value setGroups returned on the last successful load. It is reset to 0 when the loader
     * resets, and getBadgeCount reports it.
     */
    public int matchedCount;
    /** True while the list expands a group itself, so the expand listener can tell it from a tap. */
    public boolean keepSelection;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.marketId = bundle.getLong("com.selvevia.betfair.1", 0L);
            this.showGroupMenu = bundle.getBoolean("com.selvevia.betfair.9", true);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Loader id 0 is the one refresh looks up later. initLoader reuses an existing loader when
        // the view is recreated.
        LoaderManager.getInstance(this).initLoader(0, null, this);
        setListAdapter(new BetOrderAdapter(this));
        this.listView.setOnGroupExpandListener(new GroupExpandListener(this, (byte) 1));
    }

    @Override
    public final Loader onCreateLoader(int id, Bundle args) {
        // The indicator is switched on here and off at the end of onLoadFinished, on success and
        // on error alike.
        loadingIndicator.onSelected(0);
        // Orders of every execution status are fetched, and onLoadFinished filters them down to
        // matched ones afterwards.
        return activeLoader = new UnmatchedOrdersRequest(getActivity(), ExecutionStatusFilter.ALL, marketId);
    }

    @Override
    public final void onLoadFinished(Loader loader, Object result) {
        UnmatchedOrdersRequest request = (UnmatchedOrdersRequest) loader;
        Exception error = request.error;
        if (error == null) {
            BetOrderAdapter adapter = (BetOrderAdapter) getAdapter();
            adapter.applyStates(request.marketStates);
            adapter.markets = request.markets;
            // Only orders with something matched: complete ones, and unmatched ones partly taken.
            List matched = (List) ((List) result).stream().filter(new CriteriaFilter((byte) 21)).collect(Collectors.toList());
            // showGroupMenu decides whether setGroups may group the orders, and its return value
            // drives the badge and the empty check below.
            matchedCount = adapter.setGroups(matched, showGroupMenu);
            // Both display branches need viewReady. Without it, neither the list nor a message
            // changes, but the count is still kept and the adapter is still notified.
            if (matchedCount == 0 && viewReady) {
                showEmptyMessage(getString(R.string.NoMatchedOrdersFoundForPeriod));
            } else if (matchedCount > 0 && viewReady) {
                // The first group opens by itself when setting "viewtype3" reads 0 or when there
                // is only one group. For example, two groups with "viewtype3" at 1 stay closed.
                if (SelveViaSettings.getIntValue(2, "viewtype3") == 0 || getAdapter().getGroupCount() == 1) {
                    keepSelection = true;
                    listView.expandGroup(0, true);
                    keepSelection = false;
                }
                showList();
            }
            adapter.notifyDataSetChanged();
        } else {
            // A session error also invalidates the stored token. Any error, of whatever kind,
            // replaces the list with a described message.
            if (FormatUtils.isSessionError(error)) {
                SelveViaSettings.invalidateSessionToken2();
            }
            showEmptyMessage(ChartUtil.describeError(getActivity(), error));
        }
        loadingIndicator.onDeselected(0);
    }

    @Override
    public final void onLoaderReset(Loader loader) {
        // The badge falls to zero once the loader's data is gone.
        matchedCount = 0;
    }

    @Override
    public final int getBadgeCount() {
        return matchedCount;
    }

    @Override
    public final void refresh() {
        loadingIndicator.onSelected(0);
        // getLoader(0) finds a loader only after initLoader has run in onViewCreated. forceLoad
        // then fetches again with the same market id.
        LoaderManager.getInstance(this).getLoader(0).forceLoad();
    }
}
