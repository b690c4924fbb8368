/*
 * Adapts the platform WindowInsetsAnimation to InsetsAnimationBase by delegating alpha, duration,
 * fraction and type mask to the wrapped instance; static helpers convert animation bounds to
 * RectValues and install an insets callback on a view.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsetsAnimation;

public final class WindowInsetsAnimationImpl extends InsetsAnimationBase {
	public final WindowInsetsAnimation animation;

	public WindowInsetsAnimationImpl(WindowInsetsAnimation windowInsetsAnimation) {
		// Zero and null go to the base; the overridden getters read the wrapped animation instead.
		super(0, null, 0L);
		this.animation = windowInsetsAnimation;
	}

	public static RectValues getHomePagePlaceholderExpanded(WindowInsetsAnimation.Bounds bounds) {
		return RectValues.d(bounds.getUpperBound());
	}

	public static RectValues getHomePagePlaceholderActive(WindowInsetsAnimation.Bounds bounds) {
		return RectValues.d(bounds.getLowerBound());
	}

	public static void getHomePagePlaceholderNew(View view, TransitionListenerBase transitionListenerBase) {
		InsetsCallbackAdapter callback2 = new InsetsCallbackAdapter(transitionListenerBase);
		// A view holds one insets animation callback, so this replaces any callback set before.
		view.setWindowInsetsAnimationCallback(callback2);
	}

	@Override
	public final float getAlpha() {
		return this.animation.getAlpha();
	}

	@Override
	public final long getDuration() {
		return this.animation.getDurationMillis();
	}

	@Override
	public final float getInterpolatedFraction() {
		return this.animation.getInterpolatedFraction();
	}

	@Override
	public final int getTypeMask() {
		return this.animation.getTypeMask();
	}

	@Override
	public final void setFraction(float f) {
		this.animation.setFraction(f);
	}
}
