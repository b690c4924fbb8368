/*
 * Reads a view's root window insets, wraps them, and passes them through the wrapper's controller
 * to the root view before returning the wrapper.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public abstract class WindowInsetsUtil {
    public static WindowInsetsState applyRootWindowInsets(View v) {
        WindowInsets rootWindowInsets = v.getRootWindowInsets();
        // Returns null when the view has no root insets, for example when it is not attached.
        if (rootWindowInsets == null) return null;
        WindowInsetsState windowInsetsCompat = WindowInsetsState.of(rootWindowInsets, null);
        InsetsController insetsController = windowInsetsCompat.impl;
        // Sets the root insets, then applies and updates the root view, then commits.
        insetsController.setRootInsets(windowInsetsCompat);
        View rootView = v.getRootView();
        insetsController.applyRootView(rootView);
        insetsController.updateRootView(rootView);
        insetsController.commit();
        return windowInsetsCompat;
    }
}
