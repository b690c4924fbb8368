/*
 * There is only a default branch, so every kind runs the lay-all path. Picking a mode first
 * overwrites the amount field with that mode's stored amount, then passes the mode code to the
 * runner adapter.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item selection listener; kind 3 is the mode spinner of the lay-all screen (AllMinFragment): the
 * mode's remembered amount is put in the amount field and the stakes are worked out for the mode.
 */
public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final Object target;
    public final byte kind;

    public SpinnerSelectionListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (this.kind) {
            default: {
                AllMinFragment fragment = (AllMinFragment) this.target;
                ModeItem modeItem = (ModeItem) parent.getItemAtPosition(position);
                // Each mode keeps its own remembered amount, as the screen loads them.
                double amount = modeItem.code == 6 ? SelveViaSettings.getDoubleValue("bookmaking22", 20.0d)
                        : SelveViaSettings.getDoubleValue("bookmaking23", 2.0d);
                // This replaces whatever the user typed, so switching modes discards an edited
                // amount.
                fragment.amountField.setText(SelveViaSettings.formatDecimal(amount));
                fragment.runnerAdapter.setMarketMode(modeItem.code);
                return;
            }
        }
    }

    /**
     * If the selection is cleared, the amount field and the adapter's mode stay as they were.
     */
    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
