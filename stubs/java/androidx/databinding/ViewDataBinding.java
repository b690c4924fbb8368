// Stand-in for androidx.databinding.ViewDataBinding (the data-binding runtime,
// androidx.databinding:databinding-runtime, is not served here). Only the members the app and its
// binding classes call: the binding's root, the link to the binding that includes it, the
// rebind after invalidateAll(), and mapBindings(), which collects a tagged layout's views into
// the binding's slots as the runtime does.
package androidx.databinding;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewDataBinding {

    /** The root view of the bound layout. */
    public final View mRoot;

    /** The binding whose layout includes this one; it runs this binding's rebinds. */
    public ViewDataBinding mContainingBinding;

    private boolean mPendingRebind;

    /**
     * bindingComponent and localFieldCount are ignored here; the library keeps the component and
     * allocates an observer slot for each local field.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }

    /** Marks every binding expression dirty and asks for a rebind. */
    public abstract void invalidateAll();

    /** Pushes the dirty values to the views. */
    protected abstract void executeBindings();

    /** Runs the pending bindings now, on the calling (main) thread. */
    public void executePendingBindings() {
        if (mContainingBinding != null) {
            mContainingBinding.executePendingBindings();
            return;
        }
        // This stub always runs executeBindings; the library first returns when
        // hasPendingBindings() finds nothing dirty, and re-requests a rebind if already mid-run.
        mPendingRebind = false;
        executeBindings();
    }

    /** Runs an included binding's pending bindings as part of the including binding's run. */
    protected static void executeBindingsOn(ViewDataBinding other) {
        if (other != null) {
            other.executeBindings();
        }
    }

    /** Schedules executePendingBindings() on the root's thread; the including binding schedules for an included one. */
    protected void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
            return;
        }
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        // Posts to the root view's queue; the library instead waits for the next display frame
        // through Choreographer.
        mRoot.post(this::executePendingBindings);
    }

    /** Layouts included by a bound layout: per slot of the including view, the layout names, their binding slots and layout ids. */
    public static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }

    /**
     * Walks the view tree and puts each bound view into its slot: the root by its
     * "layout/name_N" tag, other views by their "binding_N" tag or, untagged, by their id in
     * viewsWithIds; an included layout (root tagged "layout/name_0" inside a view that has
     * includes) gets its own binding from the app's mapper.
     */
    public static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
                                   IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        Object objTag = view.getTag();
        String tag = objTag instanceof String ? (String) objTag : null;
        boolean isBound = false;
        int indexInIncludes = -1;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            int underscore = tag.lastIndexOf('_');
            if (underscore > 0 && isNumeric(tag, underscore + 1)) {
                int index = Integer.parseInt(tag.substring(underscore + 1));
                if (bindings[index] == null) {
                    bindings[index] = view;
                }
                indexInIncludes = includes == null ? -1 : index;
                isBound = true;
            }
        } else if (tag != null && tag.startsWith("binding_")) {
            int index = Integer.parseInt(tag.substring("binding_".length()));
            if (bindings[index] == null) {
                bindings[index] = view;
            }
            indexInIncludes = includes == null ? -1 : index;
            isBound = true;
        }
        if (!isBound && view.getId() > 0 && viewsWithIds != null) {
            int index = viewsWithIds.get(view.getId(), -1);
            if (index >= 0 && bindings[index] == null) {
                bindings[index] = view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int minInclude = 0;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                boolean isInclude = false;
                if (indexInIncludes >= 0 && includes.layouts[indexInIncludes] != null
                        && child.getTag() instanceof String) {
                    String childTag = (String) child.getTag();
                    if (childTag.endsWith("_0") && childTag.startsWith("layout") && childTag.indexOf('/') > 0) {
                        String layoutName = childTag.substring(childTag.indexOf('/') + 1, childTag.length() - 2);
                        String[] layouts = includes.layouts[indexInIncludes];
                        for (int j = minInclude; j < layouts.length; j++) {
                            if (TextUtils.equals(layoutName, layouts[j])) {
                                isInclude = true;
                                minInclude = j + 1;
                                // Each matching child is bound as a single root; the library also
                                // gathers the following sibling roots of an included merge layout
                                // and binds them together.
                                bindings[includes.indexes[indexInIncludes][j]] =
                                        bind(bindingComponent, child, includes.layoutIds[indexInIncludes][j]);
                                break;
                            }
                        }
                    }
                }
                if (!isInclude) {
                    mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
                }
            }
        }
    }

    private static boolean isNumeric(String s, int start) {
        if (start >= s.length()) {
            return false;
        }
        for (int i = start; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Binds an included layout through the app module's mapper (its package's DataBinderMapperImpl,
     * which the build generates with data binding) and the mappers it depends on.
     */
    private static ViewDataBinding bind(DataBindingComponent component, View root, int layoutId) {
        Context context = root.getContext();
        List<DataBinderMapper> mappers = new ArrayList<>();
        try {
            // The mapper is found by the context's package name; the library's DataBindingUtil
            // uses the generated androidx.databinding.DataBinderMapperImpl instead.
            mappers.add((DataBinderMapper) Class.forName(context.getPackageName() + ".DataBinderMapperImpl")
                    .getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no data binding mapper for " + context.getPackageName(), e);
        }
        for (int i = 0; i < mappers.size(); i++) {
            DataBinderMapper mapper = mappers.get(i);
            ViewDataBinding binding = mapper.getDataBinder(component, root, layoutId);
            if (binding != null) {
                return binding;
            }
            mappers.addAll(mapper.collectDependencies());
        }
        return null;
    }
}
