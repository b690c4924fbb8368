/*
 * Base class for animation end and start callbacks. getPlatformCallback creates one
 * PlatformAnimationCallback around this object on first use and returns that same instance
 * afterwards, so registering and unregistering always see one object.
 */
package unnamed;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

/**
 * Animation callback that lazily creates the matching platform
 * {@link android.graphics.drawable.Animatable2.AnimationCallback}.
 */
public abstract class AnimationCallbackCompat {
    Animatable2.AnimationCallback mPlatformCallback;

    public Animatable2.AnimationCallback getPlatformCallback() {
        if (mPlatformCallback == null) {
            mPlatformCallback = new PlatformAnimationCallback(this);
        }
        return mPlatformCallback;
    }

    /**
     * Does nothing by default, so subclasses only have to override onAnimationEnd.
     */
    public void onAnimationStart(Drawable drawable) {

    }

    public abstract void onAnimationEnd(Drawable drawable);
}
