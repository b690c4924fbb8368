/*
 * Dialog button listener whose behaviour is picked by a byte variant fixed at construction.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
    public final byte variant;

    public DialogCancelListener(byte variant) {
        this.variant = variant;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        // Variant 0 cancels the clicked dialog whatever button was pressed; every other variant
        // ignores the click.
        switch (this.variant) {
            case 0:
                dialog.cancel();
                return;
            default:
                return;
        }
    }

    private final void onButtonPositive(DialogInterface dialog, int which) {
    }

    private final void onButtonNeutral(DialogInterface dialog, int which) {
    }
}
