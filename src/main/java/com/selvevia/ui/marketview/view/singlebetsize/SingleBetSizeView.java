/*
 * Clickable text view that shows the stake or liability of a single bet and forwards taps to its
 * presenter's listener. showBetSize builds a coloured, emphasized label from string resources,
 * followed by the amount formatted as currency with two decimals, and sets it as spannable text.
 * On attach the presenter's onViewAttached runs and on detach its attached flag is cleared. Every
 * constructor registers the view as its own click listener.
 */
package com.selvevia.ui.marketview.view.singlebetsize;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.selvevia.R;

import unnamed.SelveViaSettings;
import unnamed.FormatUtils;
import unnamed.SingleBetSizePresenter;
import unnamed.SingleBetSizePresenterImpl;

public class SingleBetSizeView extends AppCompatTextView implements View.OnClickListener {

    /**
     * Log tag taken from the runtime class, so a subclass logs under its own name.
     */
    @NonNull
    public final String tag = this.getClass().getSimpleName();

    @Nullable
    public SingleBetSizePresenter presenter;

    public SingleBetSizeView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public SingleBetSizeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOnClickListener(this);
    }

    public SingleBetSizeView(Context context, AttributeSet attributeSet, int style) {
        super(context, attributeSet, style);
        setOnClickListener(this);
    }

    // betType: 1 = wager, 2 = liability
    public final void showBetSize(double betSize, int betType) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // Liability uses the lay text colour and the BetLiability label, and a wager uses the back
        // colour and the BetSize label; both end with ": " and the amount.
        if (betType == 2) {

            ssb.append(FormatUtils.emphasize(FormatUtils.colored(getContext().getColor(R.color.MyLayTextColor), getResources().getString(R.string.BetLiability))))
                    .append(": ").append(SelveViaSettings.formatCurrencyTwoDecimals(betSize));

        } else if (betType == 1) {

            ssb.append(FormatUtils.emphasize(FormatUtils.colored(getContext().getColor(R.color.MyBackTextColor), getResources().getString(R.string.BetSize))))
                    .append(": ").append(SelveViaSettings.formatCurrencyTwoDecimals(betSize));

        } else {
            String betTypeName;
            if (betType == 1) {
                betTypeName = "WAGER";
            } else if (betType == 2) {
                betTypeName = "LIABILITY";
            } else {
                throw new NullPointerException();
            }
            Log.e(tag, "BetType not defined - " + betTypeName);
        }
        // BufferType.SPANNABLE keeps the colour and emphasis spans in the displayed text.
        setText(ssb, TextView.BufferType.SPANNABLE);
    }

    /********** Presenter related code *********/

    public void setPresenter(Object presenter) {
        // A presenter of another type throws ClassCastException here.
        setPresenter((SingleBetSizePresenter) presenter);
    }

    public void setPresenter(@Nullable SingleBetSizePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attach calls onViewAttached rather than setting a flag directly, while detach only
        // clears attached.
        if (presenter != null) {
            ((SingleBetSizePresenterImpl) presenter).onViewAttached();
        }
    }

    @Override
    public final void onClick(View view) {
        ((SingleBetSizePresenterImpl) presenter).listener.onBetSizeClicked();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (presenter != null) {
            ((SingleBetSizePresenterImpl) presenter).attached = false;
        }
    }

}
