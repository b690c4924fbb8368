/*
 * Insets wrapper that converts the platform's system gesture, mandatory gesture and tappable
 * element insets to RectValues on first read and caches each result. Stable insets passed to
 * setStableInsets are ignored. inset builds a new WindowInsetsState from the platform insets
 * shrunk by the given amounts.
 */
package unnamed;

import android.view.WindowInsets;

public class SystemGestureWindowInsets extends DisplayCutoutWindowInsets {

    public RectValues systemGestureInsets = null;

    public RectValues mandatorySystemGestureInsets = null;

    public RectValues tappableElementInsets = null;

    public SystemGestureWindowInsets(WindowInsetsState state, WindowInsets impl) {
        super(state, impl);
    }

    @Override
    public void setStableInsets(RectValues stableInsets) {
    }

    @Override
    public RectValues getSystemGestureInsets() {
        RectValues inset = systemGestureInsets;
        // Null means the value has not been read yet; the platform value is converted once and
        // reused on every later call.
        if (inset == null) {
            inset = RectValues.of(platformInsets.getSystemGestureInsets());
            systemGestureInsets = inset;
        }

        return inset;
    }

    @Override
    public RectValues getMandatorySystemGestureInsets() {
        RectValues insets = mandatorySystemGestureInsets;
        if (insets == null) {
            // Cached in the same way as the system gesture insets above.
            insets = RectValues.of(platformInsets.getMandatorySystemGestureInsets());
            mandatorySystemGestureInsets = insets;
        }

        return insets;
    }

    @Override
    public RectValues getTappableElementInsets() {
        RectValues insets = tappableElementInsets;
        if (insets == null) {
            // Cached in the same way: the first call converts the value, and later calls return
            // the stored value.
            insets = RectValues.of(platformInsets.getTappableElementInsets());
            tappableElementInsets = insets;
        }

        return insets;
    }

    @Override
    public WindowInsetsState inset(int left, int top, int right, int bottom) {
        return WindowInsetsState.of(platformInsets.inset(left, top, right, bottom), null);
    }
}
