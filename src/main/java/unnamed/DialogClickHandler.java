/*
 * One click listener serves two dialog kinds, chosen by the type byte. Type 0 records the choice
 * in a ChoiceDialogFragment and dismisses it; any other type reports the picked number and the
 * dialog tag to the target fragment of a NumberPickerDialogFragment.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        byte b = type;
        androidx.fragment.app.DialogFragment fragment = owner;
        switch (b) {
            case 0:
                ChoiceDialogFragment choiceDialog = (ChoiceDialogFragment) fragment;
                // Example: tapping the third item gives i = 2, so selectedIndex becomes 2 and
                // buttonIndex becomes -1.
                choiceDialog.selectedIndex = i;
                choiceDialog.buttonIndex = -1;
                dialogInterface.dismiss();
                return;
            default:
                // The target fragment must implement NumberPickedListener or the cast throws
                // ClassCastException, and this branch does not dismiss the dialog.
                NumberPickerDialogFragment pickerDialog = (NumberPickerDialogFragment) fragment;
                ((NumberPickedListener) pickerDialog.getTargetFragment()).onNumberPicked(pickerDialog.numberPicker.getValue(), pickerDialog.getTag());
        }
    }

    public final byte type;
    public final androidx.fragment.app.DialogFragment owner;

    public DialogClickHandler(androidx.fragment.app.DialogFragment fragment, byte type) {
        this.type = type;
        this.owner = fragment;
    }
}
