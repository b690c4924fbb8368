/*
 * One selection listener class serves several spinners. kind selects the branch and the type
 * target is cast to, so a target of the wrong type fails with a ClassCastException at the first
 * selection. The amount is read through SelveViaSettings and written to the view before the
 * runners adapter recomputes stakes. Clearing a selection has no effect.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.selvevia.ui.controls.PersistenceSpinner;
import com.selvevia.ui.marketview.view.selectionslist.spinnerview.RunnersSpinnerView;

/**
 * Item selection listener shared by several spinners; kind picks the branch and what target is
 * cast to. 6: a PersistenceSpinner (the chosen entry's value becomes its current persistence).
 * 5: the dutching page's mode spinner (DutchingSizeFragment): the mode's remembered amount is put
 * in the amount field and the stakes are worked out for the mode.
 */
public final class ModeSelectListener implements AdapterView.OnItemSelectedListener {
    public final Object target;
    public final byte kind;

    public ModeSelectListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (this.kind) {
            case 5: {
                DutchingSizeFragment fragment = (DutchingSizeFragment) this.target;
                ModeItem modeItem = (ModeItem) parent.getItemAtPosition(position);
                // Each mode keeps its own remembered amount, as the page loads them.
                double amount = modeItem.code == 0 ? SelveViaSettings.getDoubleValue("bookmaking2", 20.0d)
                        : SelveViaSettings.getDoubleValue("bookmaking3", 2.0d);
                fragment.amountEdit.setText(SelveViaSettings.formatDecimal(amount));
                // Before the page has a runners adapter, only the amount field changes.
                if (fragment.runnersAdapter != null) {
                    fragment.runnersAdapter.setMarketMode(modeItem.code);
                }
                return;
            }
            case 6: {
                PersistenceSpinner spinner = (PersistenceSpinner) this.target;
                // position indexes the values array in step with the spinner's entries, so both
                // arrays must have the same order and length.
                String[] values = spinner.getResources().getStringArray(spinner.valuesResource);
                spinner.setCurrentPersistense(values[position]);
                return;
            }
            case 7: {
                // The market view's runners spinner: the chosen runner's ladder opens.
                RunnersSpinnerView spinner = (RunnersSpinnerView) this.target;
                // With no presenter yet, the selection is ignored.
                if (spinner.presenter != null) {
                    ((RunnersPresenterImpl) spinner.presenter).openCurrentSelection();
                }
                return;
            }
            default:
                // Kinds with no branch do nothing.
                return;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
