/*
 * Maps layout resource ids to data binding classes for three layouts: a first-screen activity
 * layout and two toolbar layouts. getDataBinder turns the id into a small index through
 * layoutIdLookup and checks the root view's tag against the tag expected for that layout. It then
 * lets ViewDataBinding.mapBindings collect child views into an array and builds the binding from
 * them. Each binding is marked fully dirty, attached to the root under R.id.dataBinding and
 * invalidated, and the activity binding also links its included toolbar binding back to itself.
 * The multi-view overload never builds a binding.
 */
package com.selvevia;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

import com.selvevia.databinding.FirstScreenActivityBinding;
import com.selvevia.databinding.FirstScreenToolBarBinding;
import com.selvevia.databinding.GeneralToolbarBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    public static final SparseIntArray layoutIdLookup;

    static {
        // Each layout resource id maps to a small index 1..3 that selects the branch in getDataBinder; an
        // unknown id reads back as 0 from SparseIntArray.
        SparseIntArray sparseIntArray = new SparseIntArray(3);
        layoutIdLookup = sparseIntArray;
        sparseIntArray.put(R.layout.first_screen_activity, 1);
        sparseIntArray.put(R.layout.first_screen_tool_bar, 2);
        sparseIntArray.put(R.layout.general_toolbar, 3);
    }

    /**
     * Lists the data binding library's own base-adapters mapper as the single dependency mapper.
     */
    @Override
    public final List collectDependencies() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout id missing from layoutIdLookup reads back as 0, and this mapper then returns
        // null.
        int localizedLayoutId = layoutIdLookup.get(layoutId);
        if (localizedLayoutId <= 0) {
            return null;
        }
        // The inflated root must carry its layout's tag, such as layout/general_toolbar_0. A
        // missing tag throws RuntimeException, and a different tag throws IllegalArgumentException
        // naming the expected layout.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Index 3 is general_toolbar and 2 is first_screen_tool_bar; index 1,
        // first_screen_activity, is handled by the code after this block.
        if (localizedLayoutId != 1) {
            if (localizedLayoutId != 2) {
                if (localizedLayoutId != 3) {
                    return null;
                }
                if ("layout/general_toolbar_0".equals(tag)) {
                    // mapBindings fills the single slot with the toolbar; there are no included
                    // layouts or id-only views to pass.
                    Object[] bindings = new Object[1];
                    ViewDataBinding.mapBindings(component, view, bindings, null, null, true);
                    GeneralToolbarBinding binding = new GeneralToolbarBinding(view, (Toolbar) bindings[0]);
                    // Setting every bit of the 64-bit dirty mask makes all of the binding's state
                    // count as changed on its first run.
                    binding.mDirtyFlags = -1L;
                    // The toolbar's tag only served to locate it during mapping, so it is cleared
                    // before the binding is stored on the root.
                    binding.toolbar.setTag(null);
                    // Storing the binding under R.id.dataBinding lets later lookups on this root
                    // view return the same binding.
                    view.setTag(R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for general_toolbar is invalid. Received: " + tag);
            }
            if ("layout/first_screen_tool_bar_0".equals(tag)) {
                Object[] bindings = new Object[1];
                ViewDataBinding.mapBindings(component, view, bindings, null, null, true);
                // This follows the same steps as general_toolbar: one mapped Toolbar, all dirty
                // bits set, tag cleared, binding stored on the root, then invalidateAll.
                FirstScreenToolBarBinding binding = new FirstScreenToolBarBinding(view, (Toolbar) bindings[0]);
                binding.mDirtyFlags = -1L;
                binding.toolbar.setTag(null);
                view.setTag(R.id.dataBinding, binding);
                binding.invalidateAll();
                return binding;
            }
            throw new IllegalArgumentException("The tag for first_screen_tool_bar is invalid. Received: " + tag);
        }
        if (!"layout/first_screen_activity_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for first_screen_activity is invalid. Received: " + tag);
        }
        ViewDataBinding.IncludedLayouts includes = FirstScreenActivityBinding.sIncludes;
        // Five slots come back when the activity binding's include and id tables are used: 0
        // coordinator layout, 1 a LinearLayout, 2 the included toolbar's binding, 3 drawer layout,
        // 4 navigation view. Only slots 0 and 2 reach the constructor.
        Object[] bindings = new Object[5];
        ViewDataBinding.mapBindings(component, view, bindings, includes, FirstScreenActivityBinding.sViewsWithIds, true);
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bindings[0];
        DrawerLayout drawerLayout = (DrawerLayout) bindings[3];
        NavigationView navigationView = (NavigationView) bindings[4];
        FirstScreenToolBarBinding toolbarBinding = (FirstScreenToolBarBinding) bindings[2];
        FirstScreenActivityBinding binding = new FirstScreenActivityBinding(view, coordinatorLayout, toolbarBinding);
        binding.mDirtyFlags = -1L;
        // Clears the mapping tags of the coordinator layout and of the LinearLayout in slot 1.
        binding.coordinatorLayout.setTag(null);
        ((LinearLayout) bindings[1]).setTag(null);
        // Pointing the included toolbar binding at this binding as its container ties the two
        // together; the null check covers an include that mapBindings did not fill.
        ViewDataBinding included = binding.toolbarInclude;
        if (included != null) {
            included.mContainingBinding = binding;
        }
        view.setTag(R.id.dataBinding, binding);
        binding.invalidateAll();
        return binding;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // An empty array or an unknown layout yields null, and a known layout whose first view has
        // no tag throws; no binding is built on this path.
        if (views.length != 0 && layoutIdLookup.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }
}
