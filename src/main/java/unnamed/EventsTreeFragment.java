/*
 * Shows a list of catalogues as expandable groups. onCreate loads the stored list named by the
 * "itemsList_key" argument and takes the sort mode from an EventsTreeActivity host. onCreateView
 * builds the ExpandableListView and GroupAdapter only when that list is non-empty; otherwise it
 * inflates a recycler-view layout. refreshAdapter runs again on order-mode and data changes. It
 * filters and maps the list, groups it by EventGroup key and replaces the adapter's groups, and it
 * does nothing while no adapter exists.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.selvevia.R;
import com.selvevia.helpers.BODMarketCatalogue;
import com.selvevia.ui.EventsTreeActivity;

import java.util.stream.Collectors;
import java.util.stream.Stream;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

@SuppressWarnings("rawtypes")
public class EventsTreeFragment extends BaseEventsTreeFragment {

    /**
     * Null until onCreate finds a stored EventList for the argument key; the lookup runs again when
     * the fragment is recreated.
     */
    public ArrayList events = null;
    public GroupAdapter adapter;
    public ExpandableListView listView;
    /**
     * Passed to each EventGroup built in refreshAdapter; onCreate replaces it when the host is an
     * EventsTreeActivity.
     */
    public MarketStats sortMode = MarketStats.DEFAULT;

    /**
     * Either 2 or 4; a value of 4 makes refreshAdapter sort the groups in descending order.
     */
    public int orderMode = 2;

    @Override
    public final int getOrderMode() {
        return orderMode;
    }

    public EventsTreeFragment() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (events == null) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                String uid = bundle.getString("itemsList_key");
                EventList el = CatalogueStore.get(uid);
                if (el != null)
                    events = new ArrayList<>(el.items);
            }
        }
        if (getActivity() instanceof EventsTreeActivity) {
            sortMode = ((EventsTreeActivity) getActivity()).placesPaidSort;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        if (events != null && !events.isEmpty()) {
            // Reset to 2 each time the view is built, and the controller is told order 6.
            orderMode = 2;
            controller.onSortOrderChanged(6);
            view = inflater.inflate(R.layout.expandable_list_view, container, false);
            listView = view.findViewById(R.id.expandableListView);
            listView.setLayoutTransition(null);
            adapter = new GroupAdapter(requireContext(), getCategoryId(), this);
            refreshAdapter();
            listView.setAdapter(adapter);
            listView.setOnGroupExpandListener(new GroupExpandListener(this, (byte) 0));
            listView.setOnGroupCollapseListener(new MenuRefreshListener(this));
        } else {
            view = inflater.inflate(R.layout.events_tree_fragment_with_recycler_view, container, false);
        }
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // With no adapter, refreshAdapter does nothing and areAllGroupsExpanded returns false
        // until a new view is created.
        adapter = null;
        listView = null;
    }

    @Override
    public final void onOrderModeChanged(int orderModeInUI) {
        // Any UI value other than 4 maps to 2.
        orderMode = (orderModeInUI == 4) ? 4 : 2;
        refreshAdapter();
    }

    @Override
    public final void onDataChanged() {
        refreshAdapter();
    }

    public final boolean areAllGroupsExpanded() {
        if (listView == null || adapter == null) return false;
        int groupCount = adapter.groups.size();
        // An empty group list counts as not all expanded.
        if (groupCount == 0) return false;
        for (int i = 0; i < groupCount; i++) {
            if (!listView.isGroupExpanded(i))
                return false;
        }
        return true;
    }

    /**
     * Returns 4339 when the first item is a BODMarketCatalogue whose eventType id is 15. It
     * returns 7 in every other case, including a null or empty list.
     */
    public final long getCategoryId() {
        if (events != null && !events.isEmpty()) {
            if (events.get(0) instanceof BODMarketCatalogue) {
                if (((BODMarketCatalogue) events.get(0)).eventType.id == 15)
                    return 4339;
            }
        }
        return 7;
    }

    public final boolean isSpecialCategory() {
        return getCategoryId() == 4339;
    }


    public final void refreshAdapter() {
        if (adapter != null) {
            Context context = requireContext();
            List list;
            if (events == null) {
                list = new ArrayList<>();
            } else {
                // RecordFilter and SharedMapper run first; because getCategoryId returns only 7 or
                // 4339, the FragmentPredicate filter is then applied as well.
                Stream stream = events.stream().filter(new RecordFilter((byte) 14)).map(new SharedMapper((byte) 6));
                list = (List) (getCategoryId() == 7 || isSpecialCategory() ? stream.filter(new FragmentPredicate(this, (byte) 2)) : stream)
                        .collect(Collectors.toList());
            }
            // group the catalogues by their group key, keeping first-seen order
            LinkedHashMap map = new LinkedHashMap<>();
            for (BODMarketCatalogue catalogue : (List<BODMarketCatalogue>) list) {
                ((List) map.computeIfAbsent(EventGroup.keyOf(catalogue), new SharedFunction((byte) 2))).add(catalogue);
            }
            ArrayList groups = new ArrayList<>();
            for (List catalogues : (Collection<List>) map.values()) {
                groups.add(new EventGroup(context, catalogues, sortMode));
            }
            if (orderMode == 4) {
                // Only orderMode 4 sorts, descending by the SharedFunction key; otherwise groups
                // keep the first-seen order of their keys.
                groups.sort((Comparator.comparing(new SharedFunction((byte) 3))).reversed());
            }
            // A new list is assigned and the adapter is then notified, so the list view redraws.
            adapter.groups = new ArrayList<>(groups);
            adapter.notifyDataSetChanged();
        }
    }
}
