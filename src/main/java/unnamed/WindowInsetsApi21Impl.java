/*
 * Adapts a platform WindowInsets to the WindowInsetsImpl API. Each consume call wraps the platform
 * result in a new WindowInsetsState, passing null as the second argument. Stable insets are read
 * once and cached.
 */
package unnamed;

import android.view.WindowInsets;

public class WindowInsetsApi21Impl extends WindowInsetsImpl {
    public RectValues stableInsets = null;

    public WindowInsetsApi21Impl(WindowInsetsState wrapper,
                                 WindowInsets windowInsets) {
        super(wrapper, windowInsets);
    }

    @Override
    public WindowInsetsState consumeStableInsets() {
        return WindowInsetsState.wrap(insets.consumeStableInsets(), null);
    }

    @Override
    public WindowInsetsState consumeSystemWindowInsets() {
        return WindowInsetsState.wrap(insets.consumeSystemWindowInsets(), null);
    }

    @Override
    public final RectValues getStableInsets() {
        // The value is built from the platform on first read only. A value stored through
        // setStableInsets replaces it and is returned instead.
        if (stableInsets == null) {
            stableInsets = RectValues.of(insets.getStableInsetLeft(),
                    insets.getStableInsetTop(),
                    insets.getStableInsetRight(),
                    insets.getStableInsetBottom());
        }
        return stableInsets;
    }

    @Override
    public boolean isConsumed() {
        return insets.isConsumed();
    }

    @Override
    public void setStableInsets(RectValues stableInsets) {
        this.stableInsets = stableInsets;
    }
}
