/*
 * The target is cast by kind. For kinds 0 and 1 this object is itself the repeating Runnable:
 * onLongClick posts it on the fragment's refreshHandler, and each run steps the prices and posts
 * itself again. The loop lasts until StepTouchListener clears that handler or runnerAdapter is
 * null. Kind 2 only sets the picker's direction flag and posts the picker's own repeatTask.
 */
package unnamed;

import android.view.View;

import com.selvevia.R;
import com.selvevia.ui.controls.PricePicker;

/**
 * Long press on a price step button; kind picks the button. 0 and 1: the up and down buttons of
 * the lay-all screen (AllMinFragment) move every included row's price one tick each 100 ms until
 * the press ends (StepTouchListener). 2: the up or down button of a row's PricePicker starts its
 * repeat (RepeatRunnable), which stops when the button is released.
 */
public final class StepLongClickListener implements View.OnLongClickListener, Runnable {
    public final Object target;
    public final byte kind;

    public StepLongClickListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.kind) {
            case 0:
            case 1:
                ((AllMinFragment) this.target).refreshHandler.post(this);
                // Returning true consumes the long press, so the button's ordinary click does not
                // also fire on release.
                return true;
            default: {
                PricePicker picker = (PricePicker) this.target;
                // The pressed button's id picks the direction: increment sets incrementing, and
                // any other id sets decrementing.
                if (view.getId() == R.id.increment) {
                    picker.incrementing = true;
                } else {
                    picker.decrementing = true;
                }
                picker.handler.post(picker.repeatTask);
                return true;
            }
        }
    }

    /** One step of a held lay-all button, then the next one is planned. */
    @Override
    public final void run() {
        // Only kinds 0 and 1 post this runnable, so the target here is always the lay-all
        // fragment.
        AllMinFragment fragment = (AllMinFragment) this.target;
        // A missing adapter ends the loop, since no next run is posted.
        if (fragment.runnerAdapter == null) {
            return;
        }
        if (this.kind == 0) {
            fragment.runnerAdapter.incrementPrices();
        } else {
            fragment.runnerAdapter.decrementPrices();
        }
        // Example: holding for one second gives one step at once and then one every 100 ms, about
        // eleven steps in all.
        fragment.refreshHandler.postDelayed(this, 100L);
    }
}
