/*
 * Touch listener that drops every pending callback and message from one of the owner's two
 * handlers when a finger lifts or the gesture is cancelled; type 0 selects the primary handler and
 * any other value the secondary.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final class CallbackClearingTouchListener implements View.OnTouchListener {
    public final byte type;
    public final PressHandlerHost owner;

    public CallbackClearingTouchListener(PressHandlerHost owner, byte type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        byte type = this.type;
        PressHandlerHost owner = this.owner;
        switch (type) {
            case 0:
                // Action 1 is ACTION_UP and 3 is ACTION_CANCEL; passing null removes all callbacks
                // and messages of that handler.
                if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {
                    owner.primaryHandler.removeCallbacksAndMessages(null);
                }
                break;
            default:
                if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {
                    owner.secondaryHandler.removeCallbacksAndMessages(null);
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the view still handles the touch.
        return false;
    }
}
