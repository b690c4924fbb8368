// Stand-in for androidx.databinding.DataBinderMapper (the data-binding runtime,
// androidx.databinding:databinding-runtime, is not served here). Only what the app calls.
package androidx.databinding;

import android.view.View;

import java.util.List;

/** Maps a layout resource to the binding class generated for it. */
public abstract class DataBinderMapper {

    /** The binding for a layout whose root is view; null when the layout is not this mapper's. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);

    /** The binding for a merge layout whose roots are views; null when the layout is not this mapper's. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId);

    /** The mappers of the modules this one depends on; they answer the layouts this one does not know. */
    public List<DataBinderMapper> collectDependencies() {
        return java.util.Collections.emptyList();
    }
}
