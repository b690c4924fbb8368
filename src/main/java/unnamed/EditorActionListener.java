/*
 * Reads target as a BetSizePreferenceDialog whatever kind holds, and acts on Done only.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * The keyboard's Done key in a settings dialog's text field; kind picks the dialog.
 * 0: the bet size dialog: Done presses the dialog's OK button, which stays disabled while the
 *    amount is not valid.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final Object target;
    public final byte kind;

    public EditorActionListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Returning false leaves other actions to the field's default handling.
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        BetSizePreferenceDialog dialogFragment = (BetSizePreferenceDialog) target;
        // getDialog is null before the dialog exists or after it is gone. Done then clicks
        // nothing.
        AlertDialog dialog = (AlertDialog) dialogFragment.getDialog();
        if (dialog != null) {
            View ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            // performClick runs the button's own listener, as a tap would. Done on a disabled
            // button does nothing.
            if (ok != null && ok.isEnabled()) {
                ok.performClick();
            }
        }
        // Done is consumed even when nothing was clicked, so the default Done handling never runs.
        return true;
    }
}
