/*
 * Captures one view's recorded properties for a transition.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Holds a captured view plus a map of its recorded properties; equality and hashing use only the
 * view identity and that map, never the list of targeted transitions.
 */
public final class TransitionValues {
    public final HashMap values = new HashMap();

    public final ArrayList targetedTransitions = new ArrayList();
    public View view;

    public TransitionValues(View view){
        this.view = view;
    }


    @Override
    public final boolean equals(Object o) {
        if (o instanceof TransitionValues) {
            TransitionValues transitionValues = (TransitionValues) o;
            // The view must be the same instance, while the value maps only need equal entries.
            return this.view == transitionValues.view && this.values.equals(transitionValues.values);
        }
        return false;
    }

    public final int hashCode() {
        // Calls view.hashCode(), so it needs a non-null view; equal objects share a view and equal
        // maps and so get equal hashes.
        return this.values.hashCode() + ((this.view.hashCode() * 31) + 0);
    }

    @Override
    public final String toString() {
        StringBuilder append = StringUtils.newBuilder2("TransitionValues@" + Integer.toHexString(hashCode()) + ":\n", "    view = ");

        String append2 = new StringBuilder(append).append(this.view).append("\n").toString();

        // No newline follows "values:", so the first entry continues that line and each later
        // entry gets a line of its own.
        String str = append2.concat("    values:");
        HashMap hashMap = this.values;
        for (String str2 : (Set<String>) hashMap.keySet()) {
            StringBuilder sb = new StringBuilder(str);
            sb.append("    ");
            sb.append(str2);

            sb.append(": ");
            sb.append(hashMap.get(str2));
            sb.append("\n");

            str = sb.toString();
        }
        return str;
    }


}
