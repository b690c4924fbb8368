package unnamed;

import android.widget.CompoundButton;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final BetRunnerViewHolder owner;
    public int position;

    public CheckedChangeListener(BetRunnerViewHolder betRunnerViewHolder) {
        this.owner = betRunnerViewHolder;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        RunnerOddsAdapter runnerOddsAdapter = this.owner.adapter;
        // Position must be set before the first check change; it indexes the adapter's item list.
        int position = this.position;
        ObservableList observableList = runnerOddsAdapter.model;
        ListItem listItem = (ListItem) observableList.get(position);
        listItem.checked = isChecked;
        // Notifying after changing the item lets list observers see the new checked state before
        // the adapter refreshes.
        observableList.refresh();
        runnerOddsAdapter.recalculate();
    }
}
