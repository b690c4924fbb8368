/*
 * Static pass-throughs to View methods that dispatch window insets, read and set the accessibility
 * state description, and fetch the insets controller.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

public abstract class WindowInsetsCompatHelper {
    public static WindowInsets applyWindowInsets(View v, WindowInsets insets) {
        return v.dispatchApplyWindowInsets(insets);
    }
    public static CharSequence getStateDescription(View v) {
        return v.getStateDescription();
    }
    public static InsetsController2 getInsetsController(View v) {
        WindowInsetsController controller = v.getWindowInsetsController();
        // Wraps the platform controller in InsetsController2, returning null when the view reports
        // none.
        return controller != null ? new InsetsController2(controller) : null;
    }
    public static void setStateDescription(View v, CharSequence stateDescription) {
        v.setStateDescription(stateDescription);
    }
}
