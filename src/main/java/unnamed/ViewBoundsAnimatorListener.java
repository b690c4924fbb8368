/*
 * Animator listener that keeps a ViewOffsetHelper but overrides no callback, so each event falls
 * to the empty methods of AnimatorListenerAdapter.
 */
package unnamed;

import android.animation.AnimatorListenerAdapter;

public final class ViewBoundsAnimatorListener extends AnimatorListenerAdapter {
    private final ViewOffsetHelper mViewBounds;

    public ViewBoundsAnimatorListener(ViewOffsetHelper helper) {
        this.mViewBounds = helper;
    }
}
