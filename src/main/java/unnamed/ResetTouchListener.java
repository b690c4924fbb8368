/*
 * Touch listener that clears the dialog's handler queue at one chosen point of a gesture.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Ends the repeated price stepping of the bet update dialog when the finger leaves a price button
 * (kinds 0 and 1) or touches the size field (kind 2); the touch itself goes on to the view.
 */
public final class ResetTouchListener implements View.OnTouchListener {
    public final ReportFragment dialog;
    public final byte kind;

    public ResetTouchListener(ReportFragment dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        // Kind 2 stops on the first finger down; any other kind stops when the finger lifts or the
        // gesture is cancelled, so a held price button keeps stepping until release.
        boolean stop = this.kind == 2 ? action == MotionEvent.ACTION_DOWN
                : action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
        // The handler may not exist yet; removeCallbacksAndMessages(null) clears everything queued
        // on it, not only the stepping.
        if (stop && this.dialog.mainHandler != null) {
            this.dialog.mainHandler.removeCallbacksAndMessages(null);
        }
        return false;
    }
}
