/*
 * Reacts to a check box in one of two modes chosen by kind: kind 0 ties a dialog's positive button
 * to the box, and any other kind writes the box state into a list item of the owning view holder's
 * adapter and then recalculates.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final BetRunnerViewHolder owner;
    /**
     * Index into the adapter's model; neither constructor sets it, so it must be assigned before
     * the first check event.
     */
    public int position;
    /** Kind 0: the cancel-group dialog, whose cancel button follows the confirming check box. */
    public AlertDialog dialog;
    public byte kind = 1;

    public CheckedChangeListener(BetRunnerViewHolder betRunnerViewHolder) {
        this.owner = betRunnerViewHolder;
    }

    public CheckedChangeListener(AlertDialog dialog, byte kind) {
        this.owner = null;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (this.kind == 0) {
            this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(isChecked);
            return;
        }
        RunnerOddsAdapter runnerOddsAdapter = this.owner.adapter;
        int position = this.position;
        ObservableList observableList = runnerOddsAdapter.model;
        ListItem listItem = (ListItem) observableList.get(position);
        listItem.checked = isChecked;
        observableList.refresh();
        runnerOddsAdapter.recalculate();
    }
}
