/*
 * Forwards animation settings to a view's ViewPropertyAnimator while holding the view only weakly,
 * so each call does nothing once the view has been garbage-collected. Every method calls
 * view.animate(), which returns the view's single animator. Duration, listener and target values
 * set in separate calls therefore apply to the same animation.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

public final class WeakViewAnimator {
	public final WeakReference viewRef;

	public WeakViewAnimator(View view) {
		viewRef = new WeakReference(view);
	}

	public final void setAlpha(float alpha) {
		View view = (View) viewRef.get();
		if (view != null) {
			view.animate()
				.alpha(alpha);
		}
	}

	public final void cancelAnimation() {
		View view = (View) viewRef.get();
		if (view != null) {
			view.animate()
				.cancel();
		}
	}

	public final void setTranslationY(float y) {
		View view = (View) viewRef.get();
		if (view != null) {
			view.animate()
				.translationY(y);
		}
	}

	public final void setDuration2(long duration) {
		View view = (View) viewRef.get();
		if (view != null) {
			view.animate().setDuration(duration);
		}
	}

	public final void setListener2(ViewAnimationListener listener) {
		View view = (View) viewRef.get();
		if (view != null) {
			if (listener != null) {
				// Wraps the listener together with the view in a ListenerDispatcher; passing null
				// removes any listener instead.
				view.animate().setListener(new ListenerDispatcher(listener, view));
			} else {
				view.animate().setListener(null);
			}
		}
	}
}
