/*
 * Holds no state beyond its kind, so one instance can serve many rows. setPressFeedback attaches
 * it, and onTouch changes only the touched view's alpha.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch feedback for the drawer's rows (kind 1): a pressed row dims until it is released. It never
 * consumes the touch, so the row's click listener still runs.
 */
public final class PressFeedbackListener implements View.OnTouchListener {
    public static final float PRESSED_ALPHA = 0.6f;
    public final byte kind;

    public PressFeedbackListener(byte kind) {
        this.kind = kind;
    }

    /** Gives the view the feedback; a missing (null) view is skipped. */
    public static void setPressFeedback(View view, PressFeedbackListener listener) {
        if (view != null) {
            view.setOnTouchListener(listener);
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Alpha dims the row and all its children together.
                view.setAlpha(PRESSED_ALPHA);
                break;
            case MotionEvent.ACTION_UP:
            // Cancel is handled like up, so a gesture taken over by a parent, as in a scroll,
            // doesn't leave the row dimmed.
            case MotionEvent.ACTION_CANCEL:
                view.setAlpha(1f);
                break;
            default:
                break;
        }
        return false;
    }
}
