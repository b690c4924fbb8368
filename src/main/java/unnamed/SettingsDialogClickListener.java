/*
 * Handles the buttons of the settings screen's dialogs, branching on kind. The reset path walks
 * the preference tree recursively and removes every keyed value with one editor. It then commits
 * synchronously before recreating the activity, so the rebuilt screen finds no stored values. Keys
 * that have no row on the screen are left untouched.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

/**
 * Buttons of the settings screen's dialogs; kind picks the action.
 * 0: opens the system list of battery optimisation exemptions.
 * 1: resets every setting shown on the screen: their stored values are removed, so each falls back
 *    to its default, and the screen is built again to show them.
 */
public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    public final SettingsFragment fragment;
    public final byte kind;

    public SettingsDialogClickListener(SettingsFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                fragment.startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
                return;
            // Any kind other than 0 resets, not only 1.
            default:
                PreferenceScreen screen = fragment.getPreferenceScreen();
                // Without a screen there is nothing to walk, so neither the removal nor the
                // recreate runs.
                if (screen == null) {
                    return;
                }
                SharedPreferences.Editor editor = SelveViaSettings.getPreferences().edit();
                removeStoredValues(screen, editor);
                // commit, so the rebuilt screen reads the defaults.
                if (!editor.commit()) {
                    Log.e("SettingsDialogClick", "Failed to reset the settings");
                }
                // The activity is recreated even when commit failed, and the screen then shows
                // whatever values remain stored.
                fragment.requireActivity().recreate();
        }
    }

    /** Removes the stored value of every keyed row in the group and in its nested groups. */
    public static void removeStoredValues(PreferenceGroup group, SharedPreferences.Editor editor) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference preference = group.getPreference(i);
            // Categories and nested screens are groups: their children are visited, but a group's
            // own key is never removed.
            if (preference instanceof PreferenceGroup) {
                removeStoredValues((PreferenceGroup) preference, editor);
            } else if (preference.hasKey()) {
                // Rows without a key store no value and are skipped.
                editor.remove(preference.getKey());
            }
        }
    }
}
