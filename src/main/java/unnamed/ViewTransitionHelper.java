/*
 * Static wrapper that passes a visibility value to View.setTransitionVisibility.
 */
package unnamed;

import android.view.View;

public abstract class ViewTransitionHelper {
    public static void applyTransitionVisibility(View view, int i) {
        view.setTransitionVisibility(i);
    }
}
