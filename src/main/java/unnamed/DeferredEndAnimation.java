/*
 * Wraps one Animation in an AnimationSet and holds back the parent's endViewTransition for the
 * view. Each frame sets pending; run re-posts itself while frames keep arriving and, once the
 * wrapped animation has ended or a post passed with no frame, ends the transition.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;

public final class DeferredEndAnimation extends AnimationSet implements Runnable {
	public final View view;
	public final ViewGroup parent;
	public boolean ended;
	public boolean viewTransitionEnded;
	public boolean pending = true;

	public DeferredEndAnimation(final Animation animation, final ViewGroup parent, final View view) {
		super(false);
		this.parent = parent;
		this.view = view;
		this.addAnimation(animation);
		parent.post((Runnable)this);
	}

	@Override
	public final boolean getTransformation(final long startTime, final Transformation transformation) {
		this.pending = true;
		if (this.ended) {
			// Stay active until the transition is ended so the parent keeps drawing.
			return !this.viewTransitionEnded;
		} else {
			if (!super.getTransformation(startTime, transformation)) {
				this.ended = true;
				androidx.core.view.OneShotPreDrawListener.add(this.parent, this);
			}
			return true;
		}
	}

	@Override
	public final void run() {
		// A frame since the last post means the animation is still being drawn, so check again
		// later.
		if (!this.ended && this.pending) {
			this.pending = false;
			this.parent.post((Runnable)this);
		}
		else {
			this.parent.endViewTransition(this.view);
			this.viewTransitionEnded = true;
		}
	}

	@Override
	public final boolean getTransformation(final long startTime, final Transformation transformation, final float n) {
		this.pending = true;
		if (this.ended) {
			return !this.viewTransitionEnded;
		} else {
			if (!super.getTransformation(startTime, transformation, n)) {
				this.ended = true;
				androidx.core.view.OneShotPreDrawListener.add(this.parent, this);
			}
			return true;
		}
	}
}
