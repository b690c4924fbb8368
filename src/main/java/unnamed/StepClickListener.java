/*
 * Handles a single tap; holding a button down is handled by StepLongClickListener. Kind 0 changes
 * the adapter's rows in place, so it must then refresh the model and recalculate itself. Any other
 * kind leaves the whole step to the adapter's decrementPrices.
 */
package unnamed;

import android.view.View;

/**
 * Buttons of the lay-all screen (AllMinFragment): kind 0 puts every included row at the lowest
 * price of the ladder, kind 1 moves every included row's price one tick down.
 */
public final class StepClickListener implements View.OnClickListener {
    public final AllMinFragment fragment;
    public final byte kind;

    public StepClickListener(AllMinFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        RunnerOddsAdapter adapter = this.fragment.runnerAdapter;
        switch (this.kind) {
            case 0:
                for (int i = 0; i < adapter.model.size(); i++) {
                    ListItem item = (ListItem) adapter.model.get(i);
                    // Unchecked rows keep their price.
                    if (item.checked) {
                        item.price = PriceLadder.MIN_PRICE;
                    }
                }
                // The rows were changed in place, so only these two calls bring the shown list and
                // the stakes up to date.
                adapter.model.refresh();
                adapter.recalculate();
                return;
            default:
                adapter.decrementPrices();
                return;
        }
    }
}
