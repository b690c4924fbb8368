/*
 * Animation that runs a SwipeRefreshLayout's progress backwards from full to none.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SwipeRefreshAnimation extends Animation {

    public final SwipeRefreshLayout refreshLayout;

    public SwipeRefreshAnimation(SwipeRefreshLayout layout) {
        this.refreshLayout = layout;
    }

    @Override
    public final void applyTransformation(float input, Transformation t) {
        // Input runs from 0 to 1, so progress goes from 1 to 0; at input 0.25 it is 0.75.
        this.refreshLayout.setAnimationProgress(1.0F - input);
    }
}
