/*
 * Ends the repeat started by StepLongClickListener: on release or cancel it clears refreshHandler,
 * which removes the pending repeat. Passing null removes every pending callback and message on
 * that handler, not only the repeat. The method returns false so the button still receives the
 * touch and can fire its click and long click.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch on the up (kind 0) or down (kind 1) button of the lay-all screen (AllMinFragment): when
 * the press ends, a running repeat of the long press stops. The touch goes on to the button.
 */
public final class StepTouchListener implements View.OnTouchListener {
    public final AllMinFragment fragment;
    public final byte kind;

    public StepTouchListener(AllMinFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            this.fragment.refreshHandler.removeCallbacksAndMessages(null);
        }
        return false;
    }
}
