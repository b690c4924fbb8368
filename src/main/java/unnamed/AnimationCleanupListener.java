/*
 * Finishes one item's move animation for AnimatedItemAnimator. When the ViewPropertyAnimator ends,
 * the listener detaches itself, reports the move as finished, drops the holder from the owner's
 * moveAnimations and asks the owner to dispatch completion. On cancel it resets the view's
 * translation on each axis that had moved.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class AnimationCleanupListener extends AnimatorListenerAdapter {
   public final androidx.recyclerview.widget.q holder;
   public final int deltaX;
   public final View itemView;
   public final int deltaY;
   public final ViewPropertyAnimator animator;
   public final AnimatedItemAnimator owner;
   public AnimationCleanupListener(AnimatedItemAnimator owner, androidx.recyclerview.widget.q holder, int deltaX, View itemView, int deltaY, ViewPropertyAnimator animator) {
      super();
      this.owner = owner;
      this.holder = holder;
      this.deltaX = deltaX;
      this.itemView = itemView;
      this.deltaY = deltaY;
      this.animator = animator;
   }

   @Override
   public final void onAnimationCancel(Animator animation) {
      // Only axes with a nonzero delta were translated, so only those are reset to 0; e.g. deltaX
      // 40 with deltaY 0 resets X alone.
      if (this.deltaX != 0) {
         this.itemView.setTranslationX(0.0F);
      }

      if (this.deltaY != 0) {
         this.itemView.setTranslationY(0.0F);
      }

   }

   @Override
   public final void onAnimationEnd(Animator animation) {
      // Detaching first stops this animator from calling the listener again if it is used for a
      // later animation.
      this.animator.setListener(null);
      AnimatedItemAnimator itemAnimator = this.owner;
      androidx.recyclerview.widget.q finishedHolder = this.holder;
      itemAnimator.dispatchMoveFinished(finishedHolder);
      // The holder is removed before dispatchFinishedWhenDone runs, so that call sees
      // moveAnimations without it.
      itemAnimator.moveAnimations.remove(finishedHolder);
      itemAnimator.dispatchFinishedWhenDone();
   }

   @Override
   public final void onAnimationStart(Animator animation) {
      this.owner.getClass();
   }
}
