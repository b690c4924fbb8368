/*
 * Serves two buttons of a MaterialTimePicker with one listener class. Mode 0 forwards the click
 * and the view to one static picker method, and any other mode forwards them to the other.
 */
package unnamed;

import android.view.View;

import com.google.android.material.timepicker.MaterialTimePicker;

public final class TimePickerClickListener implements View.OnClickListener {
    public final MaterialTimePicker picker;
    public final byte mode;

    public TimePickerClickListener(MaterialTimePicker materialTimePicker, byte b) {
        this.mode = b;
        this.picker = materialTimePicker;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                MaterialTimePicker.m(this.picker, view);
                return;
            // Any mode other than 0 takes this branch.
            default:
                MaterialTimePicker.n(this.picker, view);
                return;
        }
    }
}
