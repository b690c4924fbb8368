/*
 * Text view for a selection's profit and loss that holds the selection id, handicap and price map
 * it was last given and tells its presenter whether it is on screen. Each constructor calls reset,
 * so a new view starts blank with selection 0, handicap 0 and an empty map. formatPrices builds
 * the comma-separated text of profit values, and attach and detach toggle the presenter's active
 * flag.
 */
package com.selvevia.ui.marketview.view.selectionprofit;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.FormatUtils;
import unnamed.SelectionProfitPresenter;
import unnamed.SelectionProfitPresenterImpl;

public class SelectionProfitView extends AppCompatTextView {

    @Nullable
    public SelectionProfitPresenter presenter;

    public long selectionId;
    public double handicap;
    public Map prices;

    public SelectionProfitView(Context context) {
        super(context);
        reset();
    }

    public SelectionProfitView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        reset();
    }

    public SelectionProfitView(Context context, AttributeSet attributeSet, int style) {
        super(context, attributeSet, style);
        reset();
    }

    /**
     * Null or empty input is replaced by a single 0.0, so the result holds at least one formatted
     * amount; for example [1.5, -2.0] gives the two formatted amounts joined by a comma with no
     * space.
     */
    public final SpannableStringBuilder formatPrices(List<Double> profitAndLossValues) {
        List<Double> prices = (profitAndLossValues == null || profitAndLossValues.isEmpty()) ? Collections.singletonList(0.0) : profitAndLossValues;
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(FormatUtils.formatAmount(getContext(), prices.get(0), 1));
        for (int i = 1; i < prices.size(); i++) {
            ssb.append(",");
            ssb.append(FormatUtils.formatAmount(getContext(), prices.get(i), 1));
        }
        return ssb;
    }

    public final void reset() {
        setText("");
        selectionId = 0L;
        handicap = 0;
        prices = Collections.emptyMap();
    }


    /********** Presenter related code *********/

    public void setPresenter(Object presenter) {
        setPresenter((SelectionProfitPresenter) presenter);
    }

    public void setPresenter(@Nullable SelectionProfitPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The presenter is cast to SelectionProfitPresenterImpl, so any other non-null
        // implementation set here fails on attach.
        if (presenter != null) {
            ((SelectionProfitPresenterImpl) presenter).active = true;
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (presenter != null) {
            ((SelectionProfitPresenterImpl) presenter).active = false;
        }
    }

}
