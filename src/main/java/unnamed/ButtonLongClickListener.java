/*
 * Starts a step that repeats itself on the fragment's UI handler. The first step runs as soon as
 * the handler reaches it. Each step moves the prices and then posts itself again 100 ms later.
 */
package unnamed;

import android.view.View;

/**
 * Long press on the up (kind 0) or down (kind 1) button of the dutching screen
 * (DutchingSizeFragment): every included row's price moves one tick each 100 ms until the press
 * ends (ButtonTouchListener).
 */
public final class ButtonLongClickListener implements View.OnLongClickListener, Runnable {
    public final DutchingSizeFragment fragment;
    public final byte kind;

    public ButtonLongClickListener(DutchingSizeFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.fragment.uiHandler.post(this);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }

    @Override
    public final void run() {
        DutchingSizeFragment fragment = this.fragment;
        if (fragment.runnersAdapter == null) {
            // With no adapter the repeat ends, because no further post is made.
            return;
        }
        if (this.kind == 0) {
            fragment.runnersAdapter.incrementPrices();
        } else {
            fragment.runnersAdapter.decrementPrices();
        }
        fragment.uiHandler.postDelayed(this, 100L);
    }
}
