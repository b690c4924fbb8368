/*
 * An animator listener whose behaviour depends on a kind code. For kind 2 the target is an
 * MVCViewActivity, and both cancel and end reset its green-up text view to scale 1; any other kind
 * gets the adapter's default handling.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.selvevia.ui.marketview.view.MVCViewActivity;

public final class ListenerDispatcher extends AnimatorListenerAdapter
{
   public final Object target;
   /**
    * Selects the branch in each callback; the target's type has to match the kind, since kind 2
    * casts it to MVCViewActivity.
    */
   public final byte kind;

   /**
    * Kind 2 handles cancel; any other kind uses the default handling.
    */
   @Override
   public void onAnimationCancel(Animator animator_) {
      switch(this.kind) {
         case 2: {
            MVCViewActivity evt = (MVCViewActivity)this.target;
            // The view can be null, in which case the reset is skipped.
            if(evt.mGreenUpTextView != null) {
               evt.mGreenUpTextView.setScaleX(1.f);
               evt.mGreenUpTextView.setScaleY(1.f);
            }
            return;
         }
         default: {
            super.onAnimationCancel(animator_);
            return;
         }
      }

   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      Object src2 = this.target;
      switch(this.kind) {
         case 2: {
            MVCViewActivity mVar = (MVCViewActivity)src2;
            // Ending resets the scale exactly as cancelling does, so the view always returns to
            // its normal size.
            if(mVar.mGreenUpTextView != null) {
               mVar.mGreenUpTextView.setScaleX(1.f);
               mVar.mGreenUpTextView.setScaleY(1.f);
            }
            return;
         }
         default: {
            super.onAnimationEnd(animator);
            return;
         }
      }
   }

   public ListenerDispatcher(Object target, byte kind) {
      super();
      this.kind = kind;
      this.target = target;
   }

}
