/*
 * Copies each duration scale that ValueAnimator reports into the owner's callback.durationScale
 * field.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class DurationScaleObserver implements ValueAnimator.DurationScaleChangeListener {
    public final AnimationHandle owner;

    public DurationScaleObserver(AnimationHandle animationHandle) {
        this.owner = animationHandle;
    }

    @Override
    public final void onChanged(float value) {
        this.owner.callback.durationScale = value;
    }
}
