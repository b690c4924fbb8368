/*
 * Holds no logic of its own: the click ignores both the clicked view and position and defers to
 * the holder's check box.
 */
package unnamed;

import android.view.View;

/**
 * Click on a row's stake in the multiple bets list: the row is taken into or out of the bets (its
 * check box toggles, which works the stakes out again). position is the row, set on binding.
 */
public final class WagerClickListener implements View.OnClickListener {
    public final BetRunnerViewHolder owner;
    public int position;

    public WagerClickListener(BetRunnerViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // toggle() goes through setChecked, so the box's checked-change handling runs exactly as
        // for a direct tap.
        this.owner.includeCheckBox.toggle();
    }
}
