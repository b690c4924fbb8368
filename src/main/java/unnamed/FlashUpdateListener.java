/*
 * Applies each frame's animated value to a TextView as its text colour.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * Kind 0: a colour flash of a ladder cell; each animation frame sets the cell's text colour.
 */
public final class FlashUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final TextView view;
    public final byte kind;

    public FlashUpdateListener(TextView view, byte kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The animator must produce Integer colours, such as one made with ValueAnimator.ofArgb;
        // any other value type fails the cast.
        view.setTextColor((Integer) animator.getAnimatedValue());
    }
}
