/*
 * Click listener bound to one MaterialDatePicker, where a byte chosen at construction decides
 * which picker action a click triggers.
 */
package unnamed;

import android.view.View;

import com.google.android.material.datepicker.MaterialDatePicker;

public final class DialogClickListener implements View.OnClickListener {
    public final byte kind;
    public final MaterialDatePicker picker;

    public DialogClickListener(MaterialDatePicker materialDatePicker, byte b) {
        kind = b;
        picker = materialDatePicker;
    }

    @Override
    public final void onClick(View v) {
        byte kind = this.kind;
        MaterialDatePicker materialDatePicker = picker;
        // Kind 0 passes the picker and the clicked view to the static l; kind 1 runs the
        // positive-button handler; any other value runs the negative-button handler.
        switch (kind) {
            case 0:
                MaterialDatePicker.l(materialDatePicker, v);
                return;
            case 1:
                materialDatePicker.onPositiveButtonClick(v);
                return;
            default:
                materialDatePicker.onNegativeButtonClick(v);
                return;
        }
    }
}
