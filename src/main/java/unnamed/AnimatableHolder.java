/*
 * Adapts an Animatable to TextViewHelper's start and stop hooks, using kind to decide whether to
 * call the Animatable directly or through AnimatableWrapper.
 */
package unnamed;

import android.graphics.drawable.Animatable;

public final class AnimatableHolder extends TextViewHelper {
    public final Animatable animatable;

    /**
     * Zero calls the Animatable's own methods; any other value casts it to AnimatableWrapper, so a
     * non-wrapper with a nonzero kind throws ClassCastException on start or stop.
     */
    public final byte kind;

    public AnimatableHolder(Animatable animatable, byte kind) {
        this.kind = kind;
        this.animatable = animatable;
    }

    @Override
    public final void startAnimation() {
        switch (kind) {
            case 0:
                animatable.start();
                break;
            default:
                ((AnimatableWrapper) animatable).start();
                break;
        }
    }

    @Override
    public final void stopAnimation() {
        switch (kind) {
            case 0:
                animatable.stop();
                break;
            default:
                ((AnimatableWrapper) animatable).stop();
                break;
        }
    }
}
