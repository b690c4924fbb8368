/*
 * Shows one level of the racing tree. The level's list arrives by key through CatalogueStore.
 * onCreateView sorts the list by the current sort mode, builds the adapter and tells the
 * controller which sort order applies. A row click (RacingLevelViewHolder) sets eventName and
 * submits a fetch. showEventsTree then pushes a new instance carrying the next list, and reload
 * rebuilds the current level in place. On save, the list is stored again and only its key is kept
 * in the Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvevia.R;
import com.selvevia.helpers.BODCountryResult;
import com.selvevia.helpers.BODMarketCatalogue;
import com.selvevia.helpers.BODMarketFilter;
import com.selvevia.helpers.BODMarketTypeResult;
import com.selvevia.helpers.BODResult;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Shows one level of the events tree as a list of buttons and opens the next level as a new
 * fragment.
 */
public class RacingLevelFragment extends BaseEventsTreeFragment {
    /**
     * Built in onCreateView and cleared in onDestroyView; it is null while there is no view.
     */
    public RacingLevelAdapter adapter;
    /**
     * Label of this level; a row click overwrites it with the chosen row's text before the next
     * level is fetched.
     */
    public String eventName;
    /**
     * Comes from the stored EventList on first creation or from the Bundle after a restore; reload
     * passes it on unchanged.
     */
    public BODMarketFilter filter;
    public long mEventTypeSelected;
    public String mMarketTypeSelected;
    /**
     * This fragment's own copy of the stored items, so sorting it never reorders the stored list.
     */
    public ArrayList mMarketsListReceived;
    public LinearLayout mRootView;

    /**
     * With a null list, the view stays empty until onCreate loads one.
     */
    public RacingLevelFragment() {
        this.mMarketsListReceived = null;
        this.eventName = "";
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Saved state wins over arguments; the filter then comes from the bundle rather than from
        // the stored list.
        if (bundle != null) {
            this.eventName = bundle.getString("eventName");
            this.mMarketTypeSelected = bundle.getString("mMarketTypeSelected");
            this.mEventTypeSelected = bundle.getLong("mEventTypeSelected");
            // The list is handed over through CatalogueStore by key, not as parcels; a missing
            // entry leaves the list null and the view empty.
            EventList eventList = CatalogueStore.load(bundle.getString("itemsList_holder_key"));
            // A new ArrayList is made here, so later sorting does not touch eventList.items.
            this.mMarketsListReceived = eventList != null ? new ArrayList<>(eventList.items) : null;
            this.filter = (BODMarketFilter) bundle.getParcelable("filter");
            return;
        }
        Bundle arguments = getArguments();
        // Without arguments, the fields keep their constructor defaults and the level shows
        // nothing.
        if (arguments != null) {
            this.eventName = arguments.getString("eventName");
            this.mMarketTypeSelected = arguments.getString("mMarketTypeSelected");
            this.mEventTypeSelected = arguments.getLong("mEventTypeSelected");
            EventList eventList2 = CatalogueStore.load(arguments.getString("itemsList_key"));
            // When the key has no entry, both the list and the filter stay null.
            if (eventList2 != null) {
                this.mMarketsListReceived = new ArrayList<>(eventList2.items);
                this.filter = eventList2.filter;
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false, so the inflated root itself is returned; the cast requires that
        // root to be a LinearLayout.
        LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(R.layout.events_tree_fragment_with_recycler_view, viewGroup, false);
        this.mRootView = linearLayout;
        ArrayList arrayList = this.mMarketsListReceived;
        // A null or empty list skips all setup: no adapter is made, the controller is not told,
        // and the empty layout is returned.
        if (arrayList != null && !arrayList.isEmpty()) {
            // The global sort mode must be set before sorting, because BODResult comparison reads
            // it.
            BODResult.sortMode = getSortOrder();
            Collections.sort(this.mMarketsListReceived);
            // The first item after sorting decides the controller mode: 7 for market catalogues, 9
            // for everything else.
            Parcelable parcelable = (Parcelable) this.mMarketsListReceived.get(0);
            RecyclerView recyclerView = (RecyclerView) this.mRootView.findViewById(R.id.buttons_recycler_view);
            recyclerView.addItemDecoration(new EventButtonOffsetDecoration(this, getResources().getDimensionPixelOffset(R.dimen.margin_medium)));
            recyclerView.addRecyclerListener(new ViewRecycleListener((byte) 3));
            // The adapter receives the list already sorted, so rows appear in sort order; merged
            // market types keep the order in which each type first appears.
            RacingLevelAdapter eventButtonsAdapter = new RacingLevelAdapter(requireContext(), this.mMarketsListReceived);
            this.adapter = eventButtonsAdapter;
            // Set so the view holders can reach this fragment on click; before this, clicks are
            // ignored.
            eventButtonsAdapter.fragment = this;
            recyclerView.setAdapter(eventButtonsAdapter);
            getContext();
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // The first element was already cast to Parcelable, so any non-Parcelable element
            // throws before this point.
            if (parcelable != null) {
                if (parcelable instanceof BODMarketCatalogue) {
                    this.controller.onSortOrderChanged(7);
                } else if (parcelable instanceof BODMarketTypeResult) {
                    this.controller.onSortOrderChanged(9);
                } else if (parcelable instanceof BODCountryResult) {
                    this.controller.onSortOrderChanged(9);
                } else {
                    this.controller.onSortOrderChanged(9);
                }
            }
        }
        return this.mRootView;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroyView() {
        super.onDestroyView();
        ViewGroup viewGroup = this.mRootView;
        if (viewGroup != null) {
            // Drops child views and the adapter so the detached view tree is not held after the
            // view is destroyed.
            viewGroup.removeAllViews();
            // Clearing mRootView also makes a second onDestroyView call skip this block.
            this.mRootView = null;
        }
        RacingLevelAdapter eventButtonsAdapter = this.adapter;
        if (eventButtonsAdapter != null) {
            this.adapter = null;
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putString("eventName", this.eventName);
        bundle.putString("mMarketTypeSelected", this.mMarketTypeSelected);
        bundle.putLong("mEventTypeSelected", this.mEventTypeSelected);
        ArrayList arrayList = this.mMarketsListReceived;
        if (arrayList != null) {
            // The list is stored again under a new key with no filter; the filter is saved
            // separately as a parcelable.
            bundle.putString("itemsList_holder_key", CatalogueStore.save(arrayList, null));
        }
        bundle.putParcelable("filter", this.filter);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        addAction(new SnackbarDismisser(this, (byte) 15));
    }

    @Override
    public final void reload() {
        // Sorting happens in onCreateView, so the rebuilt fragment picks up the sort order in
        // force now; replaceCurrent true keeps the back stack one level deep for this level.
        showEventsTree(this.mMarketsListReceived, this.eventName, this.mMarketTypeSelected, this.mEventTypeSelected, this.filter, true);
    }

    /**
     * Each call stores marketsList under a new CatalogueStore key and passes only that key, with
     * the names and ids, to a fresh fragment.
     */
    public final void showEventsTree(ArrayList marketsList, String levelEventName, String marketTypeSelected, long eventTypeSelected, BODMarketFilter marketFilter, boolean replaceCurrent) {
        FragmentActivity activity = getActivity();
        // No transaction is started once the activity is finishing or its fragment manager has
        // saved its state.
        if (activity == null || activity.isFinishing() || activity.getSupportFragmentManager().isStateSaved()) {
            return;
        }
        androidx.fragment.app.Fragment eventsTreeFragment3 = new RacingLevelFragment();
        Bundle bundle = new Bundle();
        bundle.putString("eventName", levelEventName);
        bundle.putString("mMarketTypeSelected", marketTypeSelected);
        bundle.putLong("mEventTypeSelected", eventTypeSelected);
        // The new fragment reads this key back in onCreate, together with the filter stored beside
        // the list.
        bundle.putString("itemsList_key", CatalogueStore.save(marketsList, marketFilter));
        eventsTreeFragment3.setArguments(bundle);
        androidx.fragment.app.FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // The transaction uses the tree fragment's tag, so the next level replaces lookups for the
        // current one.
        transaction.setTransition(androidx.fragment.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.replace(R.id.EventsTreeEmptyLayout, eventsTreeFragment3, EventsTreeFragment.class.getCanonicalName());
        // When replaceCurrent is true, the old tree fragment is removed first and its back-stack entry popped
        // at once, so the re-sorted level takes its place instead of adding a back step.
        if (replaceCurrent) {
            // Removes the fragment currently registered under the events tree tag.
            androidx.fragment.app.Fragment eventsTreeFragment = activity.getSupportFragmentManager().findFragmentByTag(EventsTreeFragment.class.getCanonicalName());
            if (eventsTreeFragment != null) {
                androidx.fragment.app.FragmentTransaction removeTransaction = activity.getSupportFragmentManager().beginTransaction();
                removeTransaction.remove(eventsTreeFragment);
                removeTransaction.commit();
                // popBackStackImmediate runs synchronously, so the back stack is already one step
                // shorter before the new transaction is committed.
                activity.getSupportFragmentManager().popBackStackImmediate();
            }
        }
        // With the entry added, Back returns to the previous level.
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
