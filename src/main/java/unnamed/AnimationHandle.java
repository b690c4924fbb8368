/*
 * Pairs an AnimationCallback with an optional duration-scale listener registered on ValueAnimator.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AnimationHandle {
	public final AnimationCallback callback;
	public DurationListener listener;

	public AnimationHandle(AnimationCallback animationCallback) {
		this.callback = animationCallback;
	}

	/**
	 * Returns whether ValueAnimator removed the listener; the field is cleared either way.
	 */
	public final boolean unregisterDurationScaleListener() {
		boolean ret = ValueAnimator.unregisterDurationScaleChangeListener(this.listener);
		this.listener = null;
		return ret;
	}
}
