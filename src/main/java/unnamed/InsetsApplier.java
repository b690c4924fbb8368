/*
 * Forwards window insets from a view to a WindowInsetsListener as WindowInsetsState values. Below
 * API 30, it also passes the raw insets to WindowInsetsHelper and asks the view to reapply insets
 * after each new state.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

public final class InsetsApplier implements View.OnApplyWindowInsetsListener {
    public final WindowInsetsListener listener;
    public WindowInsetsState lastInsets;
    public final View view;

    public InsetsApplier(View view, WindowInsetsListener listener) {
        this.view = view;
        this.listener = listener;
        this.lastInsets = null;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        WindowInsetsState compatInsets = WindowInsetsState.of(windowInsets, view);
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion < 30) {
            WindowInsetsHelper.dispatch(windowInsets, this.view);
            // On the reapply pass the state matches lastInsets, so the listener's result is
            // returned without another requestApplyInsets, which ends the cycle.
            if (compatInsets.equals(this.lastInsets)) {
                return this.listener.onApplyWindowInsets(view, compatInsets).toWindowInsets();
            }
        }
        this.lastInsets = compatInsets;
        WindowInsetsState result = this.listener.onApplyWindowInsets(view, compatInsets);
        if (sdkVersion >= 30) {
            return result.toWindowInsets();
        }
        view.requestApplyInsets();
        return result.toWindowInsets();
    }
}
