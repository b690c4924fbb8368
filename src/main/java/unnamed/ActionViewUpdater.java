/*
 * Runnable that performs one of three actions on an MVCViewActivity, chosen by the mode byte fixed
 * at construction. Mode 0 calls openEvent. Mode 1 starts a pulsing scale animation on the green-up
 * text view. Any other value stops that animation and resets the scale. The animator is kept in
 * the activity's mGreenUpAnimator field and shared between runs, so a stop run only has an effect
 * after a start run has created it.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import com.selvevia.ui.marketview.view.MVCViewActivity;

public final class ActionViewUpdater implements Runnable {
    public final byte mode;
    public final MVCViewActivity activity;

    public ActionViewUpdater(final MVCViewActivity activity, final byte mode) {
        super();
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0: {
                this.activity.openEvent();
                return;
            }
            case 1: {
                if (this.activity.mGreenUpItem != null) {
                    if (this.activity.mGreenUpAnimator == null) {
                        final MVCViewActivity activity = this.activity;
                        // On the first start the animator is built to scale from 1.0 to 0.7 and
                        // back over 1000 ms, repeating forever in reverse, so it never ends on its
                        // own.
                        activity.mGreenUpAnimator = ObjectAnimator.ofPropertyValuesHolder(this.activity.mGreenUpTextView, new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat(View.SCALE_X, new float[]{1.0f, 0.7f, 1.0f}), PropertyValuesHolder.ofFloat(View.SCALE_Y, new float[]{1.0f, 0.7f, 1.0f})});
                        this.activity.mGreenUpAnimator.setDuration(1000L);
                        this.activity.mGreenUpAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                        this.activity.mGreenUpAnimator.setRepeatMode(ObjectAnimator.REVERSE);
                    }
                    else {
                        // Later starts reuse the existing animator but point it at the current
                        // text view, which may be a different object by then.
                        this.activity.mGreenUpAnimator.setTarget(this.activity.mGreenUpTextView);
                    }
                    this.activity.mGreenUpAnimator.addListener(new ListenerDispatcher(this.activity, (byte)2));
                    this.activity.mGreenUpAnimator.start();
                }
                return;
            }
            default: {
                // Stopping is skipped unless the item has an action view and a start has already
                // created the animator.
                if (this.activity.mGreenUpItem != null && this.activity.mGreenUpItem.getActionView() != null && this.activity.mGreenUpAnimator != null) {
                    this.activity.mGreenUpAnimator.cancel();
                    // cancel leaves the view at whatever scale the pulse had reached, so both axes
                    // are set back to 1.0.
                    this.activity.mGreenUpTextView.setScaleX(1.0f);
                    this.activity.mGreenUpTextView.setScaleY(1.0f);
                }
                return;
            }
        }
    }
}
