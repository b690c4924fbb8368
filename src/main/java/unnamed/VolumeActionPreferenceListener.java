/*
 * Preference listener that disables an edit-text preference and a list preference when the new
 * value is the string VOLUME_BET_ACTION_NONE and enables them otherwise. It returns true, so the
 * change is always accepted.
 */
package unnamed;

import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import java.util.Objects;

public final class VolumeActionPreferenceListener implements Preference.OnPreferenceChangeListener {
    public final EditTextPreference editPreference;
    public final ListPreference listPreference;
    public final byte mode;

    public VolumeActionPreferenceListener(EditTextPreference editPreference, ListPreference listPreference, byte mode) {
        this.mode = mode;
        this.editPreference = editPreference;
        this.listPreference = listPreference;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // Both branches run the same steps, so mode does not change the outcome.
        switch (mode) {
            case 0 -> {
                // Throws NullPointerException if the preference was null at construction, before
                // either preference is changed.
                Objects.requireNonNull(editPreference);
                // The comparison is exact and case-sensitive, and a null newValue throws. For
                // example, VOLUME_BET_ACTION_NONE disables both preferences, while any other value
                // enables them.
                editPreference.setEnabled(!newValue.equals("VOLUME_BET_ACTION_NONE"));
                Objects.requireNonNull(listPreference);
                listPreference.setEnabled(!newValue.equals("VOLUME_BET_ACTION_NONE"));
                return true;
            }
            default -> {
                Objects.requireNonNull(editPreference);
                editPreference.setEnabled(!newValue.equals("VOLUME_BET_ACTION_NONE"));
                Objects.requireNonNull(listPreference);
                listPreference.setEnabled(!newValue.equals("VOLUME_BET_ACTION_NONE"));
                return true;
            }
        }
    }
}
