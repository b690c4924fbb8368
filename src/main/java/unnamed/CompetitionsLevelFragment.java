/*
 * One level of the events tree as a fragment. Its items come by CatalogueStore key, either from
 * the arguments that showFragment writes or from saved state, are sorted by the chosen order when
 * the view is built, and are listed by a CompetitionsLevelAdapter. Opening a level, and reload
 * after a change of sort order, both go through showFragment, which commits a new instance in
 * place of the current one. onSaveInstanceState and onCreate must agree on the bundle keys, since
 * restore reads just what save wrote.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvevia.R;
import com.selvevia.helpers.BODCompetitionResult;
import com.selvevia.helpers.BODRegionResult;
import com.selvevia.helpers.BODEventResult;
import com.selvevia.helpers.BODMarketCatalogue;
import com.selvevia.helpers.BODMarketFilter;
import com.selvevia.helpers.BODResult;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Shows one level of the events tree. Opening an item replaces this fragment with a new one.
 */
public class CompetitionsLevelFragment extends BaseEventsTreeFragment {
    /**
     * Null until onCreate finds a list; null or empty items leave the level blank.
     */
    public ArrayList items = null;

    /**
     * The filter stored in CatalogueStore together with the items; on rotation it is saved apart
     * from them, as a Parcelable.
     */
    public BODMarketFilter filter = null;

    /**
     * Overwritten in onCreate from arguments or saved state, and becomes null if the key is absent
     * there.
     */
    public String eventName = "";

    public CompetitionsLevelAdapter adapter;

    public LinearLayout rootLayout;

    @Override
    public void onViewCreated(View view, Bundle b) {
        super.onViewCreated(view, b);
        addAction(new SnackbarDismisser(this, (byte) 14));
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putString("eventName", eventName);
        ArrayList items = this.items;
        if (items != null) {
            // Items go to CatalogueStore under a key, with a null filter. The filter is saved
            // separately as a Parcelable.
            bundle.putString("itemsList_holder_key", CatalogueStore.save(items, null));
        }
        // Written even when null; restore then reads it back as null.
        bundle.putParcelable("filter", filter);
    }

    @Override
    public void reload() {
        // Re-shows the same items and filter through a fresh fragment, whose onCreateView sorts
        // them again by the current order.
        showFragment(items, eventName, filter, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a first creation, so the arguments are the source; otherwise saved
        // state is, and the arguments are not read.
        if (savedInstanceState == null) {
            Bundle args = getArguments();
            // Without arguments, items stay null and the level shows nothing.
            if (args != null) {
                eventName = args.getString("eventName");
                // Fresh arguments read "itemsList_key", while restored state reads
                // "itemsList_holder_key". In both cases the items are copied into a new list.
                EventList eventList = CatalogueStore.load(args.getString("itemsList_key"));
                if(eventList != null){
                    items = new ArrayList(eventList.items);
                    // The filter is taken only when the store still holds the list; otherwise it
                    // stays null.
                    filter = eventList.filter;
                }
            }
        }else{
            eventName = savedInstanceState.getString("eventName");
            EventList eventList = CatalogueStore.load(savedInstanceState.getString("itemsList_holder_key"));
            items = eventList != null ? new ArrayList(eventList.items) : null;
            // Unlike the fresh path, the filter is restored even when the items are not found in
            // the store.
            filter = savedInstanceState.getParcelable("filter");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Parcelable levelParcelable;
        rootLayout = (LinearLayout) inflater.inflate(R.layout.events_tree_fragment_with_recycler_view, container, false);
        ArrayList itemsList = items;
        // Null or empty items give the bare layout, with no adapter or level set.
        if (itemsList != null && !itemsList.isEmpty()) {
            // sortMode is a static on BODResult shared by every result, so it is set from this
            // fragment right before each sort.
            BODResult.sortMode = this.getSortOrder();
            // Sorts the fragment's own list in place, so the adapter and a later reload both see
            // the sorted order.
            Collections.sort(items);
            // The first sorted item stands for the whole level, so a list that mixes types is
            // classed by whichever type sorts first.
            levelParcelable = (Parcelable) items.get(0);
            CompetitionsLevelAdapter adapter;

            RecyclerView rv = (RecyclerView) this.rootLayout.findViewById(R.id.buttons_recycler_view);
            rv.addRecyclerListener(new ViewRecycleListener((byte) 2));
            adapter = new CompetitionsLevelAdapter(this.requireContext(), items);
            this.adapter = adapter;
            this.adapter.fragment = this;
            rv.setAdapter(adapter);
            getContext();
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            rv.setLayoutManager(layoutManager);
            int level;
            // The first item after sorting decides the level: 5 for market catalogues, 11 for
            // events, and 9 otherwise.
            if (levelParcelable != null) {
                if ((levelParcelable instanceof BODMarketCatalogue)) {
                    // For example, a level whose first item is a BODMarketCatalogue reports 5, and
                    // one starting with a BODEventResult reports 11.
                    controller.onSortOrderChanged(5);
                } else if ((levelParcelable instanceof BODEventResult)) {
                    controller.onSortOrderChanged(11);
                } else if ((levelParcelable instanceof BODRegionResult)) {
                    controller.onSortOrderChanged(9);
                } else if ((levelParcelable instanceof BODCompetitionResult)) {
                    controller.onSortOrderChanged(9);
                } else {
                    level = 9;
                    controller.onSortOrderChanged(level);
                }
            }
            ArrayList childs = items;
            for (Object item : childs) {
                Parcelable parcelable = (Parcelable) item;
            }
        }
        return rootLayout;
    }

    /**
     * Does nothing while the activity is finishing or its state is saved, since a commit then
     * would throw.
     */
    public void showFragment(ArrayList items, String eventName, BODMarketFilter filter, boolean closeEmptyFragment) {
        FragmentActivity activity = getActivity();
        if (activity != null && !activity.isFinishing() && !activity.getSupportFragmentManager().isStateSaved()) {
            Fragment fragment = new CompetitionsLevelFragment();
            Bundle bundle = new Bundle();
            bundle.putString("eventName", eventName);
            // The items are passed by CatalogueStore key, not put into the bundle themselves.
            bundle.putString("itemsList_key",CatalogueStore.save(items,filter));
            fragment.setArguments(bundle);
            androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setTransition(androidx.fragment.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // Every level is tagged with EventsListFragment's canonical name, which is why the
            // lookup below finds the level now shown.
            fragmentTransaction.replace(R.id.EventsTreeEmptyLayout, fragment, EventsListFragment.class.getCanonicalName());
            if (closeEmptyFragment) {
                // The shown level is removed and its back-stack entry popped before the
                // replacement below is committed, so a re-sort adds no back step.
                Fragment emptyFragment = activity.getSupportFragmentManager().findFragmentByTag(EventsListFragment.class.getCanonicalName());
                if (emptyFragment != null) {
                    fragmentManager = activity.getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction removeTransaction = fragmentManager.beginTransaction();
                    removeTransaction.remove(emptyFragment);
                    removeTransaction.commit();
                    activity.getSupportFragmentManager().popBackStackImmediate();
                }
            }
            // Put on the back stack so that Back returns to the previous level.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops view references so the fragment keeps none after its view is gone.
        ViewGroup viewGroup = this.rootLayout;
        if (viewGroup != null) {
            viewGroup.removeAllViews();
            this.rootLayout = null;
        }
        if (adapter != null) {
            // onCreateView builds a new adapter when the view is made again.
            adapter = null;
        }
    }
}
