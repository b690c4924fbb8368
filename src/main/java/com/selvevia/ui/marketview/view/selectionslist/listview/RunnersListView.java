/*
 * ListView form of RunnersView that lists a market's runners and keeps the id, name and handicap
 * of the current runner in fields. showRunners builds a fresh RunnersListAdapter and can start a
 * BackgroundWorker that fills the adapter's image cache. It then restores the earlier selection by
 * id and handicap and asks the presenter to open it. updateRunners and updatePrices later push new
 * runner lists and price maps into that same adapter and redraw, while attach and detach toggle
 * the presenter's active flag.
 */
package com.selvevia.ui.marketview.view.selectionslist.listview;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.selvevia.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import androidx.collection.LongSparseArray;

import unnamed.BackgroundWorker;
import unnamed.ClickListenerFactory;
import unnamed.ItemClickListener;
import unnamed.RunnerItem;
import unnamed.RunnersListAdapter;
import unnamed.RunnersPresenter;
import unnamed.RunnersPresenterImpl;
import unnamed.RunnersView;

/**
 * Displays runners in a {@link ListView}.
 */
public class RunnersListView extends ListView implements RunnersView {

    @Nullable
    public RunnersPresenter presenter;

    /**
     * These start at -1, "-" and 0 from initView until showRunners picks a runner; the getters
     * return these fields rather than querying the list.
     */
    public long selectionId;
    public String selectionName;
    public double handicap;

    public RunnersListView(Context context) {
        super(context);
        initView();
    }

    public RunnersListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    public RunnersListView(Context context, AttributeSet attributeSet, int style) {
        super(context, attributeSet, style);
        initView();
    }

    @Override
    public final boolean updateRunners(List runners) {
        RunnersListAdapter adapter = (RunnersListAdapter) getAdapter();
        if (adapter != null) {
            adapter.runners = runners;
            adapter.notifyDataSetChanged();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void showRunners(ArrayList runners, long restoreSelectionId, double restoreHandicap) {
        // init list
        Context context = getContext();
        RunnersListAdapter adapter = new RunnersListAdapter(context, R.layout.my_simple_list_item_2_single_choice, runners);
        adapter.indexMap = Collections.EMPTY_MAP;
        adapter.runners = new ArrayList<>();
        adapter.context = context;
        // load the extra runner data in the background when the runners ask for it
        if (((RunnerItem) runners.get(0)).needsLoading) {
            adapter.imageCache = new LongSparseArray();
            new BackgroundWorker(runners, adapter.imageCache, new ClickListenerFactory(adapter, Looper.getMainLooper(), (byte) 6)).start();
        }
        setAdapter(adapter);

        // restore selection
        int position = adapter.findItemIndex(restoreSelectionId, restoreHandicap);
        setSelection(position);

        selectionId = ((RunnerItem) runners.get(position)).selectionId;
        selectionName = ((RunnerItem) runners.get(position)).name;
        handicap = ((RunnerItem) runners.get(position)).handicap;

        ((RunnersPresenterImpl) presenter).openCurrentSelection();
    }

    @Override
    public final void updatePrices(Map prices) {
        RunnersListAdapter adapter = (RunnersListAdapter) getAdapter();
        // Replaces the price map the adapter reads, then redraws; this needs an adapter, so it
        // must follow showRunners.
        adapter.indexMap = prices;
        adapter.notifyDataSetChanged();
    }


    public final void initView() {
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);

        setOnItemClickListener(new ItemClickListener(this, (byte) 1));

        selectionId = -1L;
        selectionName = "-";
        handicap = 0;
    }

    @Override
    public double getCurrentHandicap() {
        return handicap;
    }

    @Override
    public long getCurrentSelectionId() {
        return selectionId;
    }

    @Override
    public String getCurrentSelectionName() {
        return selectionName;
    }


    /********** Presenter related code *********/

    public void setPresenter(Object presenter) {
        setPresenter((RunnersPresenter) presenter);
    }

    public void setPresenter(@Nullable RunnersPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (presenter != null) {
            ((RunnersPresenterImpl) presenter).active = true;
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (presenter != null) {
            ((RunnersPresenterImpl) presenter).active = false;
        }
    }

}
