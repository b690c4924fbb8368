/*
 * Vetoes switching a preference on when its predicate fails, and otherwise lets the change
 * through; returning false keeps the old value.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import java.util.function.Predicate;

/**
 * Guards a settings switch. Switching it on is accepted only when the predicate, asked with the
 * preference's context, allows it; an accepted switch-on then shows the confirm dialog, when one is
 * given. Switching off is always accepted.
 */
public final class ConfirmToggleListener implements Preference.OnPreferenceChangeListener {
    public final int keyResId;
    public final AlertDialog.Builder confirmDialog;
    public final Predicate predicate;

    public ConfirmToggleListener(int keyResId, AlertDialog.Builder confirmDialog, Predicate predicate) {
        this.keyResId = keyResId;
        this.confirmDialog = confirmDialog;
        this.predicate = predicate;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // False, null and any non-Boolean value count as switching off and are accepted at once.
        if (!Boolean.TRUE.equals(newValue)) {
            return true;
        }
        if (!predicate.test(preference.getContext())) {
            // Rejected: the switch keeps its old value and no dialog appears.
            return false;
        }
        if (confirmDialog != null) {
            confirmDialog.show();
        }
        return true;
    }
}
