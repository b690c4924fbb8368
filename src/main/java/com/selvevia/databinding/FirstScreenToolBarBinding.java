package com.selvevia.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout first_screen_tool_bar, whose root is the home screen's toolbar. The layout
 * binds no variables, so a rebind only clears the dirty flags.
 */
public class FirstScreenToolBarBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public long mDirtyFlags;

    public FirstScreenToolBarBinding(View root, Toolbar toolbar) {
        super(null, root, 0);
        this.toolbar = toolbar;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
