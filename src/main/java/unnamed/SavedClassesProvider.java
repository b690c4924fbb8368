/*
 * Supplies a Bundle when saved state is collected, in one of two modes chosen by the constructor.
 * Kind 0 wraps an activity, calls its u() and returns an empty Bundle. Kind 1 registers itself
 * under the Restarter key and saves its LinkedHashSet as the string list classes_to_restore.
 */
package unnamed;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

public final class SavedClassesProvider implements StateBundleProvider {
    public final byte kind;
    public final Object classes;

    public SavedClassesProvider(AppCompatActivity activity) {
        this.kind = 0;
        this.classes = activity;
    }

    public SavedClassesProvider(StateProviderRegistry registry) {
        this.kind = 1;
        this.classes = new LinkedHashSet();
        // Registration happens in the constructor, so the provider is registered before the set
        // holds any entries.
        registry.registerProvider("androidx.savedstate.Restarter", this);
    }
    @Override
    public Bundle saveState() {
        Bundle bundle;
        Object receiver = this.classes;

        switch (this.kind) {
            case 0:
                AppCompatActivity activity = (AppCompatActivity) receiver;
                bundle = new Bundle();
                activity.u();
                return bundle;

            default:
                LinkedHashSet set = (LinkedHashSet) receiver;
                bundle = ObjectsEquality.createBundle(Arrays.copyOf(new LoadResult[0], 0));
                List operand = CollectionUtils.toList(set);
                // putStringArrayList needs an ArrayList, so any other List is copied; the
                // LinkedHashSet keeps insertion order without duplicates.
                ArrayList uniqued = operand instanceof ArrayList
                        ? (ArrayList) operand
                        : new ArrayList(operand);
                bundle.putStringArrayList("classes_to_restore", uniqued);
                return bundle;
        }
    }
}
