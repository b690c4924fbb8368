// Stand-in for androidx.databinding.DataBindingComponent (the data-binding runtime,
// androidx.databinding:databinding-runtime, is not served here). Only what the app calls.
package androidx.databinding;

/** The component a binding gets its binding adapters from; the app declares none. */
public interface DataBindingComponent {
}
