/*
 * Fragment that shows one level of an events tree as a sorted list of events or markets, and opens
 * another level by replacing itself. newInstance stores the items and filter in CatalogueStore and
 * passes only the returned key and the event name as arguments. onCreate reads them back, and
 * onCreateView filters, sorts and binds them to a RecyclerView. showResultsFragment commits a new
 * instance through the activity's fragment manager, and reload uses it to rebuild the current
 * level.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvevia.R;
import com.selvevia.helpers.BODEventResult;
import com.selvevia.helpers.BODMarketCatalogue;
import com.selvevia.helpers.BODMarketFilter;
import com.selvevia.helpers.BODResult;

import java.util.ArrayList;
import java.util.Collections;

public class MarketClickListener extends BaseEventsTreeFragment {

    /**
     * Simple name of the runtime class, used as the log tag in the lifecycle callbacks.
     */
    public final String TAG = this.getClass().getSimpleName();

    public MarketListAdapter adapter;
    public BODMarketFilter marketFilter;

    /**
     * Stays null if onCreate finds no stored entry on a fresh start; onCreateView builds no list
     * while it is null or empty.
     */
    public ArrayList items = null;
    public String eventName = "";

    public LinearLayout containerLayout;

    /** A level for the events or markets, with the filter that loaded them, under the name. */
    public static MarketClickListener newInstance(BODMarketFilter filter, String eventName, ArrayList itemsList) {
        MarketClickListener fragment = new MarketClickListener();
        Bundle bundle = new Bundle();
        bundle.putString("eventName", eventName);
        // CatalogueStore.save returns the key that onCreate later passes to CatalogueStore.get to
        // recover both the list and the filter.
        bundle.putString("itemsList_key", CatalogueStore.save(itemsList, filter));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toString();
        // A fresh start and a restore both take the items from CatalogueStore by the argument's
        // key, because the items are not saved in the bundle.
        if (savedInstanceState == null) {
            final Bundle arguments = getArguments();
            if (arguments != null) {
                eventName = arguments.getString("eventName");
                EventList market = CatalogueStore.get(arguments.getString("itemsList_key"));
                if (market != null) {
                    // Wrapped in a new ArrayList, so the filtering and sorting below do not
                    // reorder market.items itself.
                    items = new ArrayList(market.items);
                    // On a fresh start the filter comes from the stored entry; on restore it comes
                    // from the saved bundle instead.
                    marketFilter = market.filter;
                }
            }
        } else {
            eventName = savedInstanceState.getString("eventName");
            EventList market = getArguments() != null ? CatalogueStore.get(getArguments().getString("itemsList_key")) : null;
            // On restore a missing entry gives an empty list rather than null, so onCreateView
            // returns the bare layout.
            items = market != null ? new ArrayList(market.items) : new ArrayList();
            marketFilter = savedInstanceState.getParcelable("filter");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        toString();
        containerLayout = (LinearLayout) inflater.inflate(R.layout.events_tree_fragment_with_recycler_view, container, false);
        if ((items != null) && !items.isEmpty()) {
            // If filtering leaves nothing, the inflated layout is returned without an adapter or
            // any sort choice.
            items = FormatUtils.filterList(items);
            if (items.isEmpty()) return containerLayout;
            // BODResult.sortMode is a static field, so the value set here stays in place for any
            // later code that reads it.
            BODResult.sortMode = getSortOrder();
            Collections.sort(items);
            // Read after sorting, so the first item in sorted order decides both the adapter mode
            // and the sort choices below.
            Parcelable firstItem = (Parcelable) items.get(0);
            RecyclerView resultsRecyclerView = (RecyclerView) containerLayout.findViewById(R.id.buttons_recycler_view);

            resultsRecyclerView.addRecyclerListener(new ViewRecycleListener((byte) 4));
            Context ctx = requireContext();
            // Events get mode 1 when marketFilter.inPlayOnly is 1 and mode 2 otherwise; any other
            // first item gets mode 3. When the first item is a BODEventResult, marketFilter must
            // be non-null.
            adapter = firstItem instanceof BODEventResult ? (marketFilter.inPlayOnly == 1 ? new MarketListAdapter(ctx, items, 1) : new MarketListAdapter(ctx, items, 2)) : new MarketListAdapter(ctx, items, 3);
            adapter.clickListener = this;
            resultsRecyclerView.setAdapter(adapter);

            resultsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

            // The sort choices offered depend on the class of the first sorted item.
            if (firstItem != null) {
                EventsTreeCallbacks tutorialManager = this.controller;
                if (firstItem instanceof BODMarketCatalogue) {
                    tutorialManager.onSortOrderChanged(5);
                } else if (firstItem instanceof BODEventResult) {
                    tutorialManager.onSortOrderChanged(11);
                } else {
                    tutorialManager.onSortOrderChanged(9);
                }
            }
        }
        return containerLayout;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "on onDestroy");
    }

    @Override
    public final void onDestroyView() {
        // Dropping the layout and adapter lets them be collected while the fragment instance lives
        // on without a view; onCreateView builds both again.
        if (containerLayout != null) {
            containerLayout.removeAllViews();
            containerLayout = null;
        }

        if (adapter != null) {
            adapter = null;
        }

        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.e(TAG, "on onPause");
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.e(TAG, "on onResume");
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putString("eventName", eventName);
        // Only the name and filter are saved; onCreate takes the items from CatalogueStore again.
        bundle.putParcelable("filter", marketFilter);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so each recreated view adds another SnackbarDismisser
        // through addAction.
        this.addAction(new SnackbarDismisser(this, (byte) 16));
    }

    @Override
    public final void reload() {
        // Rebuilds this level from its current items, name and filter, taking the swap path of
        // showResultsFragment.
        showResultsFragment(items, eventName, marketFilter, true);
    }

    /**
     * Replaces the container contents with a new results fragment. This is skipped when the
     * activity is finishing or the manager has saved its state.
     */
    public final void showResultsFragment(final ArrayList itemsList, final String eventName, BODMarketFilter filter, final boolean swapTabEnabled) {
        FragmentActivity act = getActivity();
        // Committing after the manager has saved its state throws IllegalStateException; this
        // check drops the request instead.
        if ((act != null) && !act.isFinishing()) {
            androidx.fragment.app.FragmentManager fragmentManager = act.getSupportFragmentManager();
            if (!fragmentManager.isStateSaved()) {
                // The new instance stores the given list and filter in CatalogueStore under the
                // key that CatalogueStore.save returns.
                BaseEventsTreeFragment resultsFragment = MarketClickListener.newInstance(filter, eventName, itemsList);
                androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setTransition(androidx.fragment.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                // The fixed class-name tag is what lets a later swap find the current results
                // fragment with findFragmentByTag.
                fragmentTransaction.replace(R.id.EventsTreeEmptyLayout, resultsFragment, MarketClickListener.class.getCanonicalName());
                // When swapping, an existing results fragment with the same tag is removed in its
                // own transaction and its back-stack entry popped, so a re-sort adds no back step.
                if (swapTabEnabled) {
                    androidx.fragment.app.Fragment fragmentByTag = fragmentManager.findFragmentByTag(MarketClickListener.class.getCanonicalName());
                    if (fragmentByTag != null) {
                        androidx.fragment.app.FragmentTransaction fragmentTransaction2 = fragmentManager.beginTransaction();
                        fragmentTransaction2.remove(fragmentByTag);
                        fragmentTransaction2.commit();
                        // popBackStackImmediate pops the top back-stack entry at once, before the
                        // main transaction is committed below.
                        fragmentManager.popBackStackImmediate();
                    }
                }
                // Each shown level adds one back-stack entry, so Back reverses the replace and
                // brings back the previous level.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        }
    }
}
