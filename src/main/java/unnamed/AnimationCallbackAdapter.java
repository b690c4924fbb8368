/*
 * Adapts the platform Animatable2 animation callback to an AnimationCallbackCompat by forwarding
 * each start and end notification, with the same Drawable, to the wrapped delegate.
 */
package unnamed;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

public final class AnimationCallbackAdapter extends Animatable2.AnimationCallback {
    public final AnimationCallbackCompat delegate;

    public AnimationCallbackAdapter(AnimationCallbackCompat delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onAnimationEnd(Drawable drawable) {
        this.delegate.onAnimationEnd(drawable);
    }

    @Override
    public final void onAnimationStart(Drawable drawable) {
        this.delegate.onAnimationStart(drawable);
    }
}
