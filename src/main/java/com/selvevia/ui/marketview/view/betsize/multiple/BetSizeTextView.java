/*
 * A text view that keeps the click listener it was given so callers can read it back.
 */
package com.selvevia.ui.marketview.view.betsize.multiple;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class BetSizeTextView extends AppCompatTextView {
    public View.OnClickListener clickListener;

    public BetSizeTextView(Context context) {
        super(context);
    }

    public BetSizeTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BetSizeTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        super.setOnClickListener(onClickListener);
        // View offers no public getter for its click listener, so a copy is kept; passing null
        // clears both.
        this.clickListener = onClickListener;
    }

    public View.OnClickListener getOnClickListener() {
        return this.clickListener;
    }
}
