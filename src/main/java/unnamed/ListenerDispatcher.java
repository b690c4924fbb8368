package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import com.selvevia.ui.marketview.view.MVCViewActivity;

import java.util.ArrayList;

/**
 * One animator listener class whose behavior depends on kind, which decides how target is cast.
 */
public final class ListenerDispatcher extends AnimatorListenerAdapter
{
   public final Object target;
   public final byte kind;

   /**
    * Kinds 0, 2 and 4 handle cancel; any other kind uses the default handling.
    */
   @Override
   public void onAnimationCancel(Animator animator_) {
      switch(this.kind) {
         case 0: {
            ActionBarOverlayLayout parentActionBar = (ActionBarOverlayLayout)this.target;
            // Cancel and end both clear these fields on the overlay layout.
            parentActionBar.H = null;
            parentActionBar.r = false;
            return;
         }
         case 2: {
            MVCViewActivity evt = (MVCViewActivity)this.target;
            // The text view's scale is put back to 1 whether the animation ends or is cancelled.
            if(evt.greenUpTextView != null) {
               evt.greenUpTextView.setScaleX(1.f);
               evt.greenUpTextView.setScaleY(1.f);
            }
            return;
         }
         case 4: {
            ((AnimatorCallback)this.target).onAnimationCancel();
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
         case 0: {
            ActionBarOverlayLayout overlayLayout = (ActionBarOverlayLayout)src2;
            overlayLayout.H = null;
            overlayLayout.r = false;
            return;
         }
         case 1: {
            AnimatedDrawableHost host = (AnimatedDrawableHost)src2;
            // Callbacks are copied first so a callback can add or remove callbacks while the loop
            // runs.
            ArrayList cl = new ArrayList(host.callbacks);
            int count = cl.size();
            for (int i = 0; i < count; i++) {
               ((AnimationCallbackCompat)cl.get(i)).onAnimationEnd(host);
            }
            return;
         }
         case 2: {
            MVCViewActivity mVar = (MVCViewActivity)src2;
            if(mVar.greenUpTextView != null) {
               mVar.greenUpTextView.setScaleX(1.f);
               mVar.greenUpTextView.setScaleY(1.f);
            }
            return;
         }
         case 3: {
            AnimationSession cb = (AnimationSession)src2;
            cb.end();
            // The listener removes itself so it does not fire again if the animator is reused.
            animator.removeListener(this);
            return;
         }
         // Kind 4 and any unknown kind end up here, and target must be an AnimatorCallback.
         default: {
            ((AnimatorCallback)src2).onAnimationEnd();
            return;
         }
      }
   }

   @Override
   public void onAnimationStart(Animator animator_) {
      switch(this.kind) {
         case 1: {
            ArrayList cl = new ArrayList(((AnimatedDrawableHost)this.target).callbacks);
            for (int i = 0, count = cl.size(); i < count; i++) {
               ((AnimationCallbackCompat) cl.get(i)).onAnimationStart(((AnimatedDrawableHost) this.target));
            }
            return;
         }
         case 4: {
            ((AnimatorCallback)this.target).notifyStart();
            return;
         }
         default: {
            super.onAnimationStart(animator_);
            return;
         }
      }
   }

   public ListenerDispatcher(Object target, byte kind) {
      super();
      this.kind = kind;
      this.target = target;
   }

   /**
    * Always kind 4; the view argument is not used.
    */
   public ListenerDispatcher(AnimatorCallback target, View v) {
      super();
      this.kind = (byte)4;
      this.target = target;
   }
}
