/*
 * Dismisses the dialog for kinds 3 and 4, whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * A dialog button that only closes its dialog; kind names the dialog: 3 the bundled HTML page's OK
 * (closing it ends the viewer), 4 the subscription token entry's cancel.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final byte kind;

    public DialogButtonListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 3:
            case 4:
                dialog.dismiss();
                return;
            default:
                // An unknown kind is only caught here, on click, not at construction.
                throw new IllegalArgumentException("DialogButtonListener kind " + kind);
        }
    }
}
