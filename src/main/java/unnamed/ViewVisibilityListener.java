/*
 * Makes the holder's view visible when the animation starts. When the animation ends, it applies
 * the stored visibility unless the animation was cancelled, in which case the view stays visible.
 */
package unnamed;

import android.view.View;

public final class ViewVisibilityListener extends SimpleAnimationListener {
    public final byte visibility;
    public final CounterHolder holder;
    /**
     * Never reset to false, so after one cancel this instance no longer applies the visibility at
     * any later end.
     */
    public boolean cancelled;

    public ViewVisibilityListener(CounterHolder counterHolder, int i) {
        super(0);
        this.holder = counterHolder;
        // The visibility is narrowed to a byte; View.INVISIBLE (4) and View.GONE (8) both fit.
        this.visibility = (byte) i;
        this.cancelled = false;
    }

    @Override
    public final void onAnimationCancel() {
        this.cancelled = true;
    }

    @Override
    public final void onAnimationEnd() {
        if (!this.cancelled) {
            this.holder.view.setVisibility(this.visibility);
        }
    }

    @Override
    public final void onAnimationStart() {
        this.holder.view.setVisibility(View.VISIBLE);
    }
}
