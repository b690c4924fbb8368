/*
 * Sends a click to the dutching fragment's runners adapter, with the kind choosing the price
 * action. runnersAdapter is read at each click, so the action hits whichever adapter the fragment
 * holds at that moment.
 */
package unnamed;

import android.view.View;

/**
 * Buttons of the dutching screen (DutchingSizeFragment): kind 0 puts every included row one tick
 * beyond the best price on offer, kind 1 moves every included row's price one tick up.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final DutchingSizeFragment fragment;
    public final byte kind;

    public IndexedClickListener(DutchingSizeFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.fragment.runnersAdapter.resetPrices();
                return;
            // Every kind other than 0 increments the prices.
            default:
                this.fragment.runnersAdapter.incrementPrices();
                return;
        }
    }
}
