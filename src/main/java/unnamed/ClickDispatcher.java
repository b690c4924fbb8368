/*
 * Handles a click on the lay-all screen's up button: every included row's price moves up one tick.
 */
package unnamed;

import android.view.View;

/** Click listener; kind 7 is the up button of the lay-all screen: every included row's price one tick up. */
public final class ClickDispatcher implements View.OnClickListener {
    public final Object target;
    public final byte kind;

    public ClickDispatcher(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // The only branch is default, so every kind ends up here, and target must be an
        // AllMinFragment.
        switch (this.kind) {
            default:
                ((AllMinFragment) this.target).runnerAdapter.incrementPrices();
                return;
        }
    }
}
