/*
 * A text view that starts with empty text, installs a ClickHandler, and reports to its presenter
 * whether it is attached to a window by setting the presenter's viewAttached flag. It also
 * remembers the width from its last size change.
 */
package com.selvevia.ui.marketview.view.balanceview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.BalancePresenter;
import unnamed.BalancePresenterImpl;
import unnamed.ClickHandler;

public class BalanceView extends AppCompatTextView {
    public BalancePresenter presenter;
    public int width;

    public BalanceView(Context context) {
        super(context);
        setText("");
        setOnClickListener(new ClickHandler(this, (byte) 2));
    }

    public BalanceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setText("");
        setOnClickListener(new ClickHandler(this, (byte) 2));
    }

    public BalanceView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setText("");
        setOnClickListener(new ClickHandler(this, (byte) 2));
    }

    /**
     * Overload taking Object; anything that is not a BalancePresenter throws ClassCastException
     * here.
     */
    public void setPresenter(Object presenter) {
        setPresenter((BalancePresenter) presenter);
    }

    public void setPresenter(BalancePresenter balancePresenter) {
        this.presenter = balancePresenter;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        BalancePresenter balancePresenter = this.presenter;
        // Cast to BalancePresenterImpl, so any other presenter implementation throws here; a
        // presenter set while the view is already attached keeps its old flag until the next
        // detach or attach.
        if (balancePresenter != null) {
            ((BalancePresenterImpl) balancePresenter).viewAttached = true;
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BalancePresenter balancePresenter = this.presenter;
        if (balancePresenter != null) {
            ((BalancePresenterImpl) balancePresenter).viewAttached = false;
        }
    }

    @Override
    public final void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
        // Stays 0 until the first layout pass reports a size.
        this.width = newWidth;
    }
}
