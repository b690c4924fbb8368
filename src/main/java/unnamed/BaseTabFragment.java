/*
 * The base class only tracks lifecycle state. Loading, badge counts and refresh belong to
 * subclasses. loadingIndicator lives from onAttach to onDetach, and viewReady follows the view's
 * own lifecycle. Code that can outlive the view, such as loader callbacks, can check either one
 * before touching the host or the views.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.loader.content.Loader;

/**
 * A tab of a tabbed screen. The host activity, when it is a ChartCallback, hears when the tab
 * starts loading (onSelected) and when it ends (onDeselected), both with the tab's index, and
 * then reads getBadgeCount for the tab's badge; refresh reloads the tab.
 */
public abstract class BaseTabFragment extends Fragment {

    /** The host activity's callback; null when the host is no ChartCallback or before onAttach. */
    public ChartCallback loadingIndicator;

    /** The loader the tab loads its list with, once it has made one. */
    public Loader activeLoader;

    /** True from onViewCreated until onDestroyView, while the tab's views exist. */
    public boolean viewReady;

    /** How many entries the tab shows, for its badge; a tab that shows no badge counts none. */
    public int getBadgeCount() {
        return 0;
    }

    /** Loads the tab's content again. */
    public abstract void refresh();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a ChartCallback leaves the field null.
        if (context instanceof ChartCallback) {
            this.loadingIndicator = (ChartCallback) context;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.viewReady = true;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super, so any check made during teardown already sees false.
        this.viewReady = false;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared after detaching, so no callback reaches a host the tab has left.
        this.loadingIndicator = null;
    }
}
