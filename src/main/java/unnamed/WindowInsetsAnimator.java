/*
 * Animates a view's window-inset changes as they arrive in onApplyWindowInsets. lastInsets is the
 * baseline: the constructor seeds it from the root insets, and it is replaced whenever new insets
 * are recorded or animated. Before layout, or when no type moved one way only, the insets are just
 * recorded. Otherwise the changed type bits pick the interpolator, duration and bounds, and a
 * 0-to-1 ValueAnimator is posted to the view inside an InsetsRunnable. Views tagged with
 * tag_on_apply_window_listener get the insets back without their own onApplyWindowInsets running.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.animation.Interpolator;

import com.selvevia.R;

import java.util.Objects;

public final class WindowInsetsAnimator implements View.OnApplyWindowInsetsListener
{
	public final TransitionListenerBase insetsListener;

	public WindowInsetsState lastInsets;

	public WindowInsetsAnimator (View originalView, TransitionListenerBase insetsListener)
	{
		this.insetsListener = insetsListener;
		WindowInsetsState rootWindowInsetsCompat = ViewInsetsAccess.getRootInsets (originalView);
		WindowInsetsState builtInsets;
		if (rootWindowInsetsCompat != null)
		{
			int sdk = Build.VERSION.SDK_INT;
			// Chooses the builder for the running SDK level (36, 35, 34, 31, 30, 29, else legacy);
			// without root insets the baseline starts as null.
			builtInsets = (sdk >= 36 ? new InsetsApplierApi36 (rootWindowInsetsCompat) : sdk >= 35 ? new InsetsApplierApi35 (rootWindowInsetsCompat) : sdk >= 34 ? new InsetsApplier2 (rootWindowInsetsCompat) : sdk >= 31 ? new InsetsApplierApi31 (rootWindowInsetsCompat) : sdk >= 30 ? new InsetsApplierApi30 (rootWindowInsetsCompat) : sdk >= 29 ? new InsetsApplierApi29 (rootWindowInsetsCompat) : new InsetsApplierLegacy (rootWindowInsetsCompat)).build ();
		}
		else
			builtInsets = null;
		lastInsets = builtInsets;
	}

	@Override
	public final WindowInsets onApplyWindowInsets (View view, WindowInsets insets)
	{
		// Before first layout the insets are only remembered, so the first change after layout is
		// measured against them.
		if (!view.isLaidOut ())
		{
			lastInsets = WindowInsetsState.of (insets, view);
			if (view.getTag (R.id.tag_on_apply_window_listener) != null)
				return insets;
			return view.onApplyWindowInsets (insets);
		}
		WindowInsetsState newInsets = WindowInsetsState.of (insets, view);
		WindowInsetsImpl newImpl = newInsets.impl;
		WindowInsetsState previous = lastInsets;
		if (previous == null)
		{
			previous = ViewInsetsAccess.getRootInsets (view);
			lastInsets = previous;
		}
		// When neither stored nor root insets exist, the new insets become the baseline with no
		// animation.
		if (previous == null)
		{
			lastInsets = newInsets;
			if (view.getTag (R.id.tag_on_apply_window_listener) == null)
				return view.onApplyWindowInsets (insets);
		}
		else
		{
			TransitionListenerBase callback = WindowInsetsHelper.getListener (view);
			// Insets equal to those this view's listener already dispatched pass through without
			// animating or updating lastInsets.
			if (callback != null && Objects.equals (callback.mDispachedInsets, newInsets))
			{
				if (view.getTag (R.id.tag_on_apply_window_listener) == null)
					return view.onApplyWindowInsets (insets);
			}
			else
			{
				int increasedTypes = 0;
				int decreasedTypes = 0;
				WindowInsetsState oldInsets = lastInsets;
				// Checks the ten type bits 1 through 512. Example: only bit 8's bottom goes from 0
				// to 300, giving increasedTypes = 8. A type whose left grew while its bottom
				// shrank is ignored.
				for (int i = 1; i <= 512; i <<= 1) {
					RectValues newTypeInsets = newImpl.getInsets (i); // new insets
					RectValues oldTypeInsets = oldInsets.impl.getInsets (i); // old insets
					boolean increased = newTypeInsets.left > oldTypeInsets.left || newTypeInsets.top > oldTypeInsets.top || newTypeInsets.right > oldTypeInsets.right || newTypeInsets.bottom > oldTypeInsets.bottom;
					boolean decreased = newTypeInsets.left < oldTypeInsets.left || newTypeInsets.top < oldTypeInsets.top || newTypeInsets.right < oldTypeInsets.right || newTypeInsets.bottom < oldTypeInsets.bottom;
					// only types that changed in one direction are animated
					if (increased != decreased) {
						if (increased) increasedTypes |= i;
						else decreasedTypes |= i;
					}
				}
				int changedTypes = increasedTypes | decreasedTypes;
				if (changedTypes == 0) {
					lastInsets = newInsets;
					if (view.getTag (R.id.tag_on_apply_window_listener) == null)
						return view.onApplyWindowInsets (insets);
				}
				else {
					WindowInsetsState prevInsets = lastInsets;

					Interpolator startIntp;
					// Bit 8 is tested before mask 0x207, and growth before shrinkage, so the
					// example picks imeHideInterpolator; other types give null. The duration is
					// 160 ms when bit 8 changed and 250 ms otherwise.
					if ((increasedTypes & 8) != 0) {
						startIntp = WindowInsetsHelper.imeHideInterpolator;
					}
					else if ((decreasedTypes & 8) != 0) {
						startIntp = WindowInsetsHelper.imeShowInterpolator;
					}
					else if ((increasedTypes & 0x207) != 0) {
						startIntp = WindowInsetsHelper.systemHideInterpolator;
					}
					else if ((decreasedTypes & 0x207) != 0) {
						startIntp = WindowInsetsHelper.systemShowInterpolator;
					}
					else {
						startIntp = null;
					}

					TransitionValues2 animParams = new TransitionValues2 (changedTypes, startIntp, (changedTypes & 8) != 0 ? 160L : 250L);

					animParams.state.setFraction (0.0f);
					ValueAnimator anim = ValueAnimator.ofFloat (0.0f, 1.0f).setDuration (animParams.state.getDuration ());
					RectValues from = newImpl.getInsets (changedTypes);
					RectValues to = prevInsets.impl.getInsets (changedTypes);
					// Per-side min and max of the new and previous insets, whichever is larger; in
					// the example the bottom bounds are 0 and 300.
					RectValues lowerBound = RectValues.of (Math.min (from.left, to.left), Math.min (from.top, to.top), Math.min (from.right, to.right), Math.min (from.bottom, to.bottom));
					RectValues upperBound = RectValues.of (Math.max (from.left, to.left), Math.max (from.top, to.top), Math.max (from.right, to.right), Math.max (from.bottom, to.bottom));
					TransitionSet st = new TransitionSet (lowerBound, upperBound);

					WindowInsetsHelper.prepareAnimation (view, animParams, newInsets, false);
					anim.addUpdateListener (new InsetsUpdateListener (animParams, newInsets, prevInsets, changedTypes, view));
					anim.addListener (new InsetsAnimatorListener (animParams, view, (byte) 2));
					// The animator is not started here but handed to the posted InsetsRunnable,
					// while lastInsets moves on at once.
					ViewPostHelper.post (view, new InsetsRunnable (view, animParams, st, anim));
					lastInsets = newInsets;
					if (view.getTag (R.id.tag_on_apply_window_listener) == null)
						return view.onApplyWindowInsets (insets);
				}
			}
		}
		return insets;
	}
}
