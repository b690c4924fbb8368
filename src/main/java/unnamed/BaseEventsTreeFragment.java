/*
 * The base of each level of the tree. It tracks its host, runs loads through a ViewModel scoped to
 * the fragment, stores the sort per flow, and unpacks load results. A subclass calls addAction
 * once its view exists and submits loads to getWorker. It feeds each result it observes to
 * takeResult and shows the list that comes back. takeResult handles the outcomes in a fixed order:
 * a market to open, then a message, then an empty result, and only then a list. Subclasses
 * override reload to redraw in the current sort.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.selvevia.R;
import com.selvevia.helpers.BODMarketFilter;
import com.selvevia.ui.EventsTreeActivity;
import com.selvevia.ui.SuperActivity;
import com.selvevia.ui.marketview.view.MVCViewActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One level of the events tree (or of the where-is-the-money list). A level loads the next one in
 * the background (getWorker().submit with a FetchParams of the level) and shows the outcome through
 * the observer it adds (addAction). The level tells the screen which sort choices it has
 * (controller) and re-sorts when the user picks another (setSortOrder).
 */
public abstract class BaseEventsTreeFragment extends Fragment {
    /** The events tree screen hosting this level; null on other screens. */
    public EventsTreeCallbacks controller;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement EventsTreeCallbacks leaves controller null, so callers
        // must check it.
        controller = context instanceof EventsTreeCallbacks ? (EventsTreeCallbacks) context : null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, so the fragment keeps no reference to a host it has left.
        controller = null;
    }

    /** Runs this level's loads; one per level, kept across recreation. */
    public final EventsTreeViewModel getWorker() {
        // Scoped to this fragment, so every call returns the same instance while the fragment
        // lives.
        return new ViewModelProvider(this).get(EventsTreeViewModel.class);
    }

    /**
     * Shows the outcome of this level's loads with resultObserver, their failures in the error
     * dialog, and the progress dialog while one runs; for the life of the view.
     */
    public final void addAction(Observer<? super Resource> resultObserver) {
        EventsTreeViewModel worker = getWorker();
        // Tied to the view's lifecycle: the observers go away with the view and must be added
        // again for a new one. getViewLifecycleOwner throws while there is no view, so call this
        // after the view is created.
        worker.resultLiveData.observe(getViewLifecycleOwner(), resultObserver);
        worker.errorLiveData.observe(getViewLifecycleOwner(), new SnackbarDismisser(this, (byte) 1));
        worker.loadingLiveData.observe(getViewLifecycleOwner(), new UploadTask(R.string.LoadingEvents, worker, this));
    }

    /**
     * What the loader of the next level is given: this level's filter and entries, and the names
     * of the racing market types.
     */
    public final LoadRequest buildListener(BODMarketFilter filter, ArrayList items) {
        LoadRequest request = new LoadRequest(filter, items);
        // The two arrays are paired by index, and the loop stops at the shorter one. For example,
        // 3 codes and 2 names give 2 labels.
        String[] codes = getResources().getStringArray(R.array.RacingMarketTypeValues);
        String[] names = getResources().getStringArray(R.array.RacingMarketTypeEntries);
        HashMap labels = new HashMap();
        for (int i = 0; i < codes.length && i < names.length; i++) {
            labels.put(codes[i], names[i]);
        }
        request.marketTypeLabels = labels;
        return request;
    }

    /**
     * The sort the user chose for the lists of this flow (1 name, 2 start time, 4 amount matched,
     * 8 number of markets); the time-filtered lists keep theirs apart.
     */
    public int getOrderMode() {
        // The two flows store their sort under different keys. The plain flow uses
        // useVirtualPrices4.
        return isTimeFilteredFlow()
                ? SelveViaSettings.getIntValue(2, "timeFilteredEventsSort")
                : SelveViaSettings.getIntValue(1, "useVirtualPrices4");
    }

    public final int getSortOrder() {
        return getOrderMode();
    }

    /** Keeps the user's sort for the flow and shows this level in it. */
    public final void setSortOrder(int mode) {
        // The sort is stored before onOrderModeChanged runs, so a reload that reads getOrderMode
        // already sees the new mode.
        SelveViaSettings.putIntPreference(mode, isTimeFilteredFlow() ? "timeFilteredEventsSort" : "useVirtualPrices4");
        onOrderModeChanged(mode);
    }

    public void onOrderModeChanged(int mode) {
        // Does nothing until a subclass overrides reload.
        reload();
    }

    /** Shows this level anew (in the current sort). */
    public void reload() {
    }

    /** The level's entries changed. */
    public void onDataChanged() {
    }

    private boolean isTimeFilteredFlow() {
        FragmentActivity activity = getActivity();
        // Only an EventsTreeActivity with timeFilteredSortFlow set counts. Any other host uses the
        // plain key.
        return activity instanceof EventsTreeActivity && ((EventsTreeActivity) activity).timeFilteredSortFlow;
    }

    /**
     * What a load of the next level gave, for its observer: the market to open is opened, a message
     * is shown; only a list to show is handed back, and its name becomes part of the screen's title.
     */
    public final ResultBuilder takeResult(Object content) {
        FragmentActivity activity = getActivity();
        // A foreign value, or a fragment no longer attached to an activity, gives null and does
        // nothing.
        if (!(content instanceof ResultWrapper) || activity == null) {
            return null;
        }
        ResultBuilder result = ((ResultWrapper) content).result;
        // A positive id means the load resolved to a single market. In that case no list is shown.
        if (result.marketId > 0) {
            if (activity instanceof SuperActivity) {
                ((SuperActivity) activity).showProgressDialog();
            }
            Intent intent = new Intent(activity, MVCViewActivity.class);
            intent.putExtra("com.selvevia.betfair.1", result.marketId);
            startActivity(intent);
            return null;
        }
        View view = getView();
        // message is a string resource id, and any non-zero id is shown as a short snackbar.
        if (result.message != 0) {
            if (view != null) {
                SnackbarHelper.showShortResource(result.message, view);
            }
            return null;
        }
        // Both a null result list and an empty one end here.
        if (result.results == null || result.results.isEmpty()) {
            // Nothing came back: without a connection to the exchange there is no session.
            if (!SelveViaSettings.isRemoteConnected() && view != null) {
                SnackbarHelper.showShortResource(R.string.NoSession, view);
            }
            return null;
        }
        if (activity instanceof EventsTreeActivity) {
            ((EventsTreeActivity) activity).addTitlePart(result.key);
        }
        return result;
    }
}
