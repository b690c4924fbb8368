/*
 * Text view for a selection's name that starts empty and reports its window attachment to its
 * presenter. A presenter is set through either setPresenter overload, and attach and detach flip
 * the presenter's attached flag. The presenter must therefore be a SelectionNamePresenterImpl
 * whenever it is non-null.
 */
package com.selvevia.ui.marketview.view.selectionname;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import unnamed.SelectionNamePresenter;
import unnamed.SelectionNamePresenterImpl;

public class SelectionNameView extends AppCompatTextView {

    @Nullable
    public SelectionNamePresenter presenter;

    public SelectionNameView(Context context) {
        super(context);
        setText("");
    }

    public SelectionNameView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setText("");
    }

    public SelectionNameView(Context context, AttributeSet attributeSet, int style) {
        super(context, attributeSet, style);
        setText("");
    }

    /**
     * Overload for callers that hold the presenter as Object; a value that is not a
     * SelectionNamePresenter throws ClassCastException here.
     */
    public void setPresenter(Object presenter) {
        setPresenter((SelectionNamePresenter) presenter);
    }

    public void setPresenter(@Nullable SelectionNamePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (presenter != null) {
            ((SelectionNamePresenterImpl) presenter).attached = true;
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (presenter != null) {
            ((SelectionNamePresenterImpl) presenter).attached = false;
        }
    }

}
