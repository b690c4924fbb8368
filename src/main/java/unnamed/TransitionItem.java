/*
 * Holds animated item state for transitions: the constructor fills a TransitionState with
 * defaults, and setAlpha2 and setTranslationY2 update that state and push the value onto the View
 * in state.transform when one is attached.
 */
package unnamed;

import android.view.View;
import android.view.animation.PathInterpolator;

public abstract class TransitionItem {
    static {
        new PathInterpolator(0.0f, 0.0f, 0.0f, 1.0f);
        new PathInterpolator(0.6f, 0.0f, 1.0f, 1.0f);
        new PathInterpolator(0.0f, 0.0f, 0.2f, 1.0f);
        new PathInterpolator(0.4f, 0.0f, 1.0f, 1.0f);
    }
    public TransitionGroup listener;
    public RectValues startInterpolator, endInterpolator;
    public final TransitionState state;

    public TransitionItem() {
        TransitionState state = new TransitionState();
        state.offset = -1;
        state.bounds = RectValues.EMPTY;
        state.active = false;
        state.callback = null;
        state.fraction = 0.0f;
        state.translationY = 0.0f;
        // Starts fully opaque, with no translation and zero fraction.
        state.alpha = 1.0f;
        this.state = state;
        this.startInterpolator = RectValues.EMPTY;
        this.endInterpolator = RectValues.EMPTY;
        this.listener = null;
    }

    public final void setAlpha2(float alpha) {
        float alpha2 = alpha * 1.0f;
        TransitionState state = this.state;
        // Equal values return early, so repeated calls with the same value do not touch the View.
        if (state.alpha != alpha2) {
            state.alpha = alpha2;
            Transform transform = state.transform;
            // transform.target must be a View; without a transform only the stored state changes.
            if (transform != null) ((View) transform.target).setAlpha(alpha2);
        }
    }

    public final void setTranslationY2(float translation) {
        TransitionState state = this.state;
        // The argument acts as progress: 0 places the view at offset and 1 at its resting place,
        // so offset 100 with translation 0.25 gives (1 - 0.25) * 100 = 75.
        float translationY = (1.0f - (translation * 1.0f)) * state.offset;
        if (state.translationY != translationY) {
            state.translationY = translationY;
            Transform transform = state.transform;
            if (transform != null) ((View) transform.target).setTranslationY(translationY);
        }
    }
}
