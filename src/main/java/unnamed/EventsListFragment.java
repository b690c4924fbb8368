/*
 * Shows a list of entries as buttons and opens the next level when one is chosen. The list arrives
 * as a CatalogueStore key in the arguments or the saved state. It is copied, sorted by the level's
 * sort order and given to an EventsTreeAdapter, whose clicks call open. open submits a background
 * fetch. showLevel then picks the fragment for the loaded entries by the type of the first one and
 * replaces this fragment with it, keeping this one on the back stack. reload sorts the entries
 * again and refills the adapter.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvevia.R;
import com.selvevia.helpers.BODCompetitionResult;
import com.selvevia.helpers.BODRegionResult;
import com.selvevia.helpers.BODCountryResult;
import com.selvevia.helpers.BODEventResult;
import com.selvevia.helpers.BODMarketCatalogue;
import com.selvevia.helpers.BODMarketFilter;
import com.selvevia.helpers.BODMarketTypeResult;
import com.selvevia.helpers.BODResult;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The first list of the events tree: the sports (or other entries) the screen was opened with, as
 * buttons; choosing one loads the next level (FetchParams 6), which opens as the level that suits
 * its entries: racing market types and countries, competitions, events in play, or markets.
 */
public class EventsListFragment extends BaseEventsTreeFragment {
    /**
     * The entries; null until onCreate finds a stored list. Every item must be Comparable for the
     * sorts below and a BODResult for the adapter.
     */
    public ArrayList items = null;
    /**
     * Stored back with the entries on save, so a recreated screen keeps the filter that fetched
     * them.
     */
    public BODMarketFilter filter = null;
    /**
     * Kept in the saved state; open replaces it with the chosen entry's text.
     */
    public String eventName = "";
    /**
     * Null until the view is built with a list, and null again after onDestroyView; reload does
     * nothing while it is null.
     */
    public EventsTreeAdapter adapter;
    public LinearLayout rootLayout;

    /**
     * The first level for the entries: markets (such as the day's races) open grouped by event in
     * EventsTreeFragment, any other list in this fragment.
     */
    public static BaseEventsTreeFragment createFragment(BODMarketFilter filter, String eventName, ArrayList items) {
        // Only the first entry decides. A null or empty list, or one that starts with anything
        // other than a BODMarketCatalogue, gets this class.
        BaseEventsTreeFragment fragment = items != null && !items.isEmpty() && items.get(0) instanceof BODMarketCatalogue
                ? new EventsTreeFragment() : new EventsListFragment();
        Bundle args = new Bundle();
        args.putString("eventName", eventName);
        // The list itself never goes into the Bundle. CatalogueStore keeps it and returns a key
        // string, which onCreate turns back into the list and filter.
        args.putString("itemsList_key", CatalogueStore.save(items, filter));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state, when present, takes precedence over the arguments.
        Bundle state = savedInstanceState != null ? savedInstanceState : getArguments();
        if (state != null) {
            eventName = state.getString("eventName");
            // The key's name depends on its source: saved state uses itemsList_holder_key and
            // arguments use itemsList_key. When the store gives nothing back, items stays null and
            // the view shows no list.
            EventList eventList = CatalogueStore.load(state.getString(savedInstanceState != null ? "itemsList_holder_key" : "itemsList_key"));
            if (eventList != null) {
                // Copied into a new list, so the sorts below work on this fragment's own list.
                items = new ArrayList(eventList.items);
                filter = eventList.filter;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = (LinearLayout) inflater.inflate(R.layout.events_tree_fragment_with_recycler_view, container, false);
        if (items != null && !items.isEmpty()) {
            // sortMode is static and shared by every BODResult, so it is set from this level's
            // order right before each sort, both here and in reload.
            BODResult.sortMode = getSortOrder();
            Collections.sort(items);
            RecyclerView recyclerView = rootLayout.findViewById(R.id.buttons_recycler_view);
            recyclerView.addRecyclerListener(new ViewRecycleListener((byte) 1));
            adapter = new EventsTreeAdapter(items);
            // The holder's click handler calls open on this host, so the host must be set before
            // any row can be tapped.
            adapter.host = this;
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // The sports and other first entries sort by name or by number of markets.
            if (controller != null) {
                // 9 combines bit 1 (name) and bit 8 (number of markets) of the sort choices.
                controller.onSortOrderChanged(9);
            }
        }
        return rootLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addAction(new SnackbarDismisser(this, (byte) 13));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("eventName", eventName);
        // With no list, nothing is stored and no key is saved.
        if (items != null) {
            // onCreate reads this key back under the same name when the screen is recreated.
            outState.putString("itemsList_holder_key", CatalogueStore.save(items, filter));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped together with the view, so reload, which checks adapter, does nothing until the
        // view is built again.
        rootLayout = null;
        adapter = null;
    }

    /** Loads the next level for the chosen entry. */
    public final void open(BODResult item) {
        // Set before the fetch, so the chosen entry's text is what onSaveInstanceState keeps.
        eventName = item.toString();
        // The fetch runs on the level's worker; this method returns at once and shows nothing
        // itself.
        getWorker().submit(new FetchParams(this, item, (byte) 6));
    }

    /** Shows the entries again in the current sort. */
    @Override
    public void reload() {
        // With no view or no list there is nothing to refresh.
        if (adapter != null && items != null) {
            BODResult.sortMode = getSortOrder();
            Collections.sort(items);
            // The adapter keeps its own copy made in its constructor, so the newly sorted order
            // has to be copied into that list in place.
            adapter.items.clear();
            adapter.items.addAll(items);
            adapter.notifyDataSetChanged();
        }
    }

    /** Opens the loaded next level, in the fragment that shows entries of its kind. */
    public final void showLevel(ResultBuilder result) {
        FragmentActivity activity = getActivity();
        // Nothing is replaced once the activity is finishing or its state is saved, because
        // committing a transaction after the state is saved throws IllegalStateException.
        if (activity == null || activity.isFinishing() || activity.getSupportFragmentManager().isStateSaved()) {
            return;
        }
        // The loaded results must not be empty, and only the first one decides which fragment
        // opens.
        Object first = result.results.get(0);
        Fragment next;
        String tag;
        // Market types or countries open the racing level, which also gets the selected market
        // type name and event type id.
        if (first instanceof BODMarketTypeResult || first instanceof BODCountryResult) {
            next = new RacingLevelFragment();
            Bundle args = new Bundle();
            args.putString("eventName", result.key);
            args.putString("mMarketTypeSelected", result.typeName);
            args.putLong("mEventTypeSelected", result.typeId);
            // The loaded list also goes into CatalogueStore and travels to the next fragment as a
            // key.
            args.putString("itemsList_key", CatalogueStore.save(result.results, result.filter));
            next.setArguments(args);
            tag = EventsTreeFragment.class.getCanonicalName();
        } else if (first instanceof BODCompetitionResult || first instanceof BODRegionResult) {
            next = new CompetitionsLevelFragment();
            Bundle args = new Bundle();
            args.putString("eventName", result.key);
            args.putString("itemsList_key", CatalogueStore.save(result.results, result.filter));
            next.setArguments(args);
            tag = EventsListFragment.class.getCanonicalName();
        } else if (first instanceof BODEventResult) {
            // Events open in the fragment built by MarketClickListener.newInstance, which is given
            // the filter, title and list directly.
            next = MarketClickListener.newInstance(result.filter, result.key, result.results);
            tag = MarketClickListener.class.getCanonicalName();
        } else {
            // Anything else, such as markets, goes through createFragment, which again chooses by
            // the first entry.
            next = createFragment(result.filter, result.key, result.results);
            // The tag names the class that createFragment actually chose.
            tag = next.getClass().getCanonicalName();
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.replace(R.id.EventsTreeEmptyLayout, next, tag);
        // Kept on the back stack, so Back brings this list back.
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
