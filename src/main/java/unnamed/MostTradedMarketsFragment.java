/*
 * Shows a list of catalogue items in a recycler view. The list moves between instances only as a
 * key into CatalogueStore, while the event name travels in the Bundle. onCreate gets the key from
 * the arguments or from saved state and copies the restored list. onCreateView builds an
 * EventsTreeAdapter over that list. onSaveInstanceState and reload store the list again and pass
 * the new key on. onDestroyView drops the view references.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvevia.R;

import java.util.ArrayList;

/**
 * Shows a tree of catalogue items passed in through CatalogueStore under a string key, because the
 * list itself is not put into the Bundle.
 */
public class MostTradedMarketsFragment extends BaseEventsTreeFragment {

    /**
     * Root of the inflated layout. It is null again after onDestroyView.
     */
    public LinearLayout rootLayout;
    public EventsTreeAdapter adapter;
    /**
     * Stays null when no key or stored list is found, and is only ever a copy of the stored list.
     */
    public ArrayList items = null;
    /**
     * Empty by default, but it becomes null when the arguments or saved state lack "eventName",
     * because getString returns null then.
     */
    public String eventName = "";

    public MostTradedMarketsFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh start reads the "itemsList_key" argument, while a recreation reads
        // "itemsList_holder_key" from saved state. Both keys must keep matching what refresh and
        // onSaveInstanceState write.
        if (savedInstanceState == null) {
            Bundle extras = this.getArguments();
            if (extras != null) {
                this.eventName = extras.getString("eventName");
                String key = extras.getString("itemsList_key");
                EventList data = CatalogueStore.restore(key);
                if (data != null) {
                    // The list is copied, so changes made here do not reach the stored EventList.
                    this.items = new ArrayList(data.items);
                }
            }
        } else {
            this.eventName = savedInstanceState.getString("eventName");
            String key = savedInstanceState.getString("itemsList_holder_key");
            EventList data = CatalogueStore.restore(key);
            if (data != null) {
                this.items = new ArrayList(data.items);
            } else {
                // If the stored list can no longer be restored, items is set to null and
                // onCreateView shows the empty layout.
                this.items = null;
            }
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootLayout =
                (LinearLayout)
                        inflater.inflate(
                                R.layout.events_tree_fragment_with_recycler_view, container, false);

        // With no items, the recycler view is never wired up and adapter stays null.
        if (this.items == null || this.items.isEmpty()) {
            return rootLayout;
        }

        ArrayList items = this.items;
        Parcelable first = (Parcelable) items.get(0);

        // RecyclerView
        RecyclerView buttons = (RecyclerView) rootLayout.findViewById(R.id.buttons_recycler_view);

        buttons.addRecyclerListener(new ViewRecycleListener((byte) 5));

        requireContext();
        ArrayList itemList = this.items;

        // The adapter works on the fragment's own copied list, so it sees any later change made to
        // items.
        EventsTreeAdapter treeAdapter = new EventsTreeAdapter(itemList);
        adapter = treeAdapter;
        // The adapter keeps a reference back to this fragment. onDestroyView drops adapter so the
        // view tree can be released.
        treeAdapter.host = this;
        buttons.setAdapter(treeAdapter);

        getContext();
        // LinearLayoutManager built from a context alone lays the items out vertically.
        buttons.setLayoutManager(new LinearLayoutManager(getContext()));

        return rootLayout;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        bundle.putString("eventName", this.eventName);

        // The list is stored again on every save, so each recreation gets a fresh key.
        if (this.items != null) {
            ArrayList items = this.items;
            // The current list, with any changes made here, is what gets stored, and store returns
            // the key kept in the Bundle.
            String key = CatalogueStore.store(items, null);
            bundle.putString("itemsList_holder_key", key);
        }
    }

    /**
     * Swaps in a new instance of this fragment with the same name and items, which rebuilds the
     * view from scratch.
     */
    @Override
    public void reload() {
        ArrayList items = this.items;
        String eventName = this.eventName;

        androidx.fragment.app.Fragment fragment = new MostTradedMarketsFragment();
        Bundle args = new Bundle();

        args.putString("eventName", eventName);
        // The new instance receives the list under "itemsList_key", the key its onCreate reads on
        // a fresh start.
        String key = CatalogueStore.store(items, null);
        args.putString("itemsList_key", key);

        fragment.setArguments(args);

        androidx.fragment.app.FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.setTransition(androidx.fragment.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // replace removes whatever fragment the EventsTreeEmptyLayout container holds, and the new
        // fragment is tagged with this class's canonical name.
        fragmentTransaction.replace(
                R.id.EventsTreeEmptyLayout, fragment, MostTradedMarketsFragment.class.getCanonicalName());
        // Pressing back returns to the fragment that was replaced.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Views are detached and both references cleared, so nothing holds the destroyed view
        // hierarchy.
        if (this.rootLayout != null) {
            this.rootLayout.removeAllViews();
            this.rootLayout = null;
        }

        if (this.adapter != null) {
            this.adapter = null;
        }
    }
}
