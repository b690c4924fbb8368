/*
 * Spinner form of RunnersView with the same showRunners, updateRunners and updatePrices flow as
 * the list view. It keeps no runner fields of its own and reads the current runner from the
 * spinner's selected item. Each constructor registers a ModeSelectListener bound to this view for
 * selection changes. showRunners installs a new RunnersSpinnerAdapter, restores the earlier
 * selection by id and handicap and then asks the presenter to open it, while attach and detach
 * toggle the presenter's active flag.
 */
package com.selvevia.ui.marketview.view.selectionslist.spinnerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;

import com.selvevia.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.ModeSelectListener;
import unnamed.RunnerItem;
import unnamed.RunnersPresenter;
import unnamed.RunnersPresenterImpl;
import unnamed.RunnersSpinnerAdapter;
import unnamed.RunnersView;

/**
 * Displays runners in a {@link android.widget.Spinner}.
 */
public class RunnersSpinnerView extends AppCompatSpinner implements RunnersView {

    @Nullable
    public RunnersPresenter presenter;

    public RunnersSpinnerView(Context context) {
        super(context);
        setOnItemSelectedListener(new ModeSelectListener(this, (byte) 7));
    }

    public RunnersSpinnerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOnItemSelectedListener(new ModeSelectListener(this, (byte) 7));
    }

    public RunnersSpinnerView(Context context, AttributeSet attributeSet, int mode) {
        super(context, attributeSet, mode);
        setOnItemSelectedListener(new ModeSelectListener(this, (byte) 7));
    }

    @Override
    public final boolean updateRunners(List runners) {
        RunnersSpinnerAdapter adapter = (RunnersSpinnerAdapter) getAdapter();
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
        // Unlike the list view, no background loading is started here; the adapter gets
        // spinner_item rows with the runner name shown in runner_name.
        RunnersSpinnerAdapter adapter = new RunnersSpinnerAdapter(context, R.layout.spinner_item, R.id.runner_name, runners);
        adapter.indexMap = Collections.EMPTY_MAP;
        adapter.runners = new ArrayList<>();
        adapter.context = context;
        setAdapter(adapter);

        // restore selection
        setSelection(adapter.findItemIndex(restoreSelectionId, restoreHandicap));

        ((RunnersPresenterImpl) presenter).openCurrentSelection();
    }

    @Override
    public final void updatePrices(Map prices) {
        RunnersSpinnerAdapter adapter = (RunnersSpinnerAdapter) getAdapter();
        // Needs an adapter, so this must follow showRunners.
        adapter.indexMap = prices;
        adapter.notifyDataSetChanged();
    }


    @Override
    public double getCurrentHandicap() {
        // With nothing selected, as with an empty adapter, the three getters fall back to 0.0, 0L
        // and an empty name.
        RunnerItem runner = (RunnerItem) getSelectedItem();
        return runner == null ? 0.0 : runner.handicap;
    }

    @Override
    public long getCurrentSelectionId() {
        RunnerItem runner = (RunnerItem) getSelectedItem();
        return runner == null ? 0L : runner.selectionId;
    }

    @Override
    public String getCurrentSelectionName() {
        RunnerItem runner = (RunnerItem) getSelectedItem();
        return runner == null ? "" : runner.name;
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
