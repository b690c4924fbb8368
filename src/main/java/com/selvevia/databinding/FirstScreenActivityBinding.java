/*
 * Holds the views of the home screen's layout and keeps its included toolbar binding in step with
 * it. The static tables tell the binding machinery which slot each view fills. Invalidating marks
 * both this binding and the toolbar's binding dirty and asks for a rebind. The rebind then clears
 * this binding's flags and runs the toolbar's own pending bindings.
 */
package com.selvevia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.selvevia.R;

/**
 * Binding of layout first_screen_activity. Slots: 0 the root coordinator layout, 1 the app bar's
 * LinearLayout (tag binding_1) holding the included toolbar, 2 that toolbar's binding, 3 the
 * drawer layout and 4 the navigation view (both found by id).
 */
public class FirstScreenActivityBinding extends ViewDataBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Five slots, 0 to 4, one for each view listed in the class comment.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, new String[]{"first_screen_tool_bar"}, new int[]{2},
                new int[]{R.layout.first_screen_tool_bar});
        sViewsWithIds = new SparseIntArray();
        // Keys are view ids and values are slot numbers, for the views that are found by id.
        sViewsWithIds.put(R.id.drawer_layout, 3);
        sViewsWithIds.put(R.id.nav_view, 4);
    }

    public final CoordinatorLayout coordinatorLayout;
    public final FirstScreenToolBarBinding toolbarInclude;
    public long mDirtyFlags;

    public FirstScreenActivityBinding(View root, CoordinatorLayout coordinatorLayout,
                                      FirstScreenToolBarBinding toolbarInclude) {
        // There is no binding component and there are no observed fields, since the layout binds
        // no variables.
        super(null, root, 0);
        this.coordinatorLayout = coordinatorLayout;
        this.toolbarInclude = toolbarInclude;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        // The included binding is invalidated too, so one rebind refreshes both layouts.
        if (toolbarInclude != null) {
            toolbarInclude.invalidateAll();
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        executeBindingsOn(toolbarInclude);
    }
}
