/*
 * Each long press posts a Runnable on the dialog's main handler. Every run of it steps the price
 * once and then posts itself again, 100 ms later, as long as the handler field is non-null.
 */
package unnamed;

import android.view.View;

/**
 * Holding a price button of the bet update dialog steps the price repeatedly, every 100 ms, until
 * the button is let go (ResetTouchListener): kind 0 down the ladder, kind 1 up.
 */
public final class LongClickListener implements View.OnLongClickListener {
    public final ReportFragment dialog;
    public final byte kind;

    public LongClickListener(ReportFragment dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View v) {
        this.dialog.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Any kind other than 0 steps up, not only 1.
                if (LongClickListener.this.kind == 0) {
                    dialog.decrementPrice();
                } else {
                    dialog.incrementPrice();
                }
                // The field is read on every run, so clearing it on the dialog ends the loop after
                // the current step.
                if (dialog.mainHandler != null) {
                    dialog.mainHandler.postDelayed(this, 100L);
                }
            }
        });
        // Returning true consumes the long press, so no further handling of this press follows.
        return true;
    }
}
