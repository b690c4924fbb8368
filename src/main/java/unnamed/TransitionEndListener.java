/*
 * Animation end listener for a TransitionOwner whose kind picks the cleanup. Kind 0 resets
 * translations, hides the panel, clears the owner's animator and pending dispatch, and asks the
 * anchor to reapply insets. Every other kind only clears the animator and requests a new layout of
 * the panel.
 */
package unnamed;

import android.view.View;

public final class TransitionEndListener extends ViewAnimatorListener {

	public final byte __KIND__;

	public TransitionEndListener(TransitionOwner owner, byte kind) {
		super(0);
		this.__KIND__ = kind;
		this.owner = owner;
	}

	public final TransitionOwner owner;

	@Override
	public final void onAnimationEnd() {
        switch (__KIND__) {
	        case 0: {
		        // Translations are reset only when the owner was translated and an overlay exists.
		        if (this.owner.translated) {
			        View overlay = this.owner.overlay;
			        if (overlay != null) {
				        overlay.setTranslationY(0.0F);
				        this.owner.panel.setTranslationY(0.0F);
			        }
		        }

		        this.owner.panel.setVisibility(View.GONE);
		        this.owner.panel.setTransitioning(false);
		        this.owner.activeAnimator = null;
		        // The pending value is dispatched once, then both pending fields are cleared so a
		        // later end cannot dispatch it again.
		        CustomTabsBuilder pendingBuilder = this.owner.pendingBuilder;
		        if (pendingBuilder != null) {
			        pendingBuilder.dispatch(this.owner.pendingValue);

			        this.owner.pendingValue = null;
			        this.owner.pendingBuilder = null;
		        }

		        View anchor = this.owner.anchor;
		        if (anchor != null) {
			        anchor.requestApplyInsets();
		        }
		        return;
	        }
	        default: {
		        // Clears the animator before requesting layout, so the owner no longer sees this
		        // animation as running.
		        this.owner.activeAnimator = null;
		        this.owner.panel.requestLayout();
		        return;
	        }
        }
	}
}
