/*
 * Serves as the summary provider, change listener, click listener and fragment-result listener for
 * preferences on a SettingsFragment, with the type byte choosing which summary provideSummary
 * builds. Each summary is read fresh from SelveViaSettings on every call and mapped to fragment
 * resources. Changing the offset betting type can show a warning dialog, and it enables or
 * disables the persistence list and the greenup ticks picker. A click asks the user to confirm a
 * reset to defaults. A fragment result carries a chosen ladder depth, which is stored and then
 * shown on the ladder depth preference.
 */
package unnamed;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import androidx.appcompat.app.AlertDialog;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.selvevia.SelveVia;
import com.selvevia.R;
import com.selvevia.ui.preferences.AutomaticGreenupTicksNumberPickerPreference;
import com.selvevia.ui.preferences.LadderDepthNumberPickerPreference;

public final class BettingPreferencesHandler implements Preference.SummaryProvider<Preference>, Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener, FragmentResultListener {
    /**
     * Selects the summary branch: 0 for offset bet persistence, 1 for weight of money, and any
     * other value for the offset betting type. Only provideSummary reads it.
     */
    public final byte type;
    public final SettingsFragment fragment;

    public BettingPreferencesHandler(SettingsFragment fragment, byte type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final CharSequence provideSummary(Preference preference) {
        switch (this.type) {
            case 0:
                String persistenceValue = SelveViaSettings.getStringValue(
                        SelveVia.appContext.getString(R.string.PrefsAutomaticOffsetBettingPersistenceKey),
                        SelveVia.appContext.getString(R.string.PrefsAutomaticOffsetBettingPersistenceDefault));
                // 65535 is the char marker for no match. An unknown stored value keeps this
                // marker, and the second switch then returns an empty summary.
                char persistenceCase = 65535;
                switch (persistenceValue) {
                    case "OFFSET_BET_PERSISTENCE_MARKET_ON_CLOSE":
                        persistenceCase = 0;
                        break;
                    case "OFFSET_BET_PERSISTENCE_PERSIST":
                        persistenceCase = 1;
                        break;
                    case "OFFSET_BET_PERSISTENCE_SAME_AS_INITIAL_BET":
                        persistenceCase = 2;
                        break;
                    case "OFFSET_BET_PERSISTENCE_LAPSE":
                        persistenceCase = 3;
                        break;
                }
                // Stored values do not map to entries in array order. MARKET_ON_CLOSE shows entry
                // 3, PERSIST shows entry 2, SAME_AS_INITIAL_BET shows entry 0 and LAPSE shows
                // entry 1, so reordering the resource array changes which label each value gets.
                switch (persistenceCase) {
                    case 0:
                        return this.fragment.getResources().getStringArray(R.array.PrefsArrayAutomaticOffsetBettingPersistenceEntries)[3];
                    case 1:
                        return this.fragment.getResources().getStringArray(R.array.PrefsArrayAutomaticOffsetBettingPersistenceEntries)[2];
                    case 2:
                        return this.fragment.getResources().getStringArray(R.array.PrefsArrayAutomaticOffsetBettingPersistenceEntries)[0];
                    case 3:
                        return this.fragment.getResources().getStringArray(R.array.PrefsArrayAutomaticOffsetBettingPersistenceEntries)[1];
                    default:
                        return "";
                }
            case 1:
                String weightOfMoney = SelveViaSettings.getStringValue(SelveVia.appContext.getString(R.string.PrefsWeightOfMoneyKey), SelveVia.appContext.getString(R.string.PrefsWeightOfMoneyDefault));
                char weightOfMoneyCase = 65535;
                // Matching on hashCode only narrows the candidates, and equals then confirms the
                // match. A string that matches neither constant, including one whose hash happens
                // to collide, leaves the marker unchanged.
                switch (weightOfMoney.hashCode()) {
                    case 63261495:
                        if (weightOfMoney.equals("WEIGHT_OF_MONEY_WEIGHTED")) {
                            weightOfMoneyCase = 0;
                            break;
                        }
                        break;
                    case 150176088:
                        if (weightOfMoney.equals("WEIGHT_OF_MONEY_NONE")) {
                            weightOfMoneyCase = 1;
                            break;
                        }
                        break;
                }
                switch (weightOfMoneyCase) {
                    case 0:
                        return this.fragment.getString(R.string.PrefsWeightOfMoneySummary_Weighted);
                    case 1:
                        return this.fragment.getString(R.string.PrefsWeightOfMoneySummary_None);
                    // Any value other than WEIGHTED or NONE, including an unknown one, is
                    // summarised as Classic. The other two branches return an empty string for
                    // unknown values instead.
                    default:
                        return this.fragment.getString(R.string.PrefsWeightOfMoneySummary_Classic);
                }
            default:
                String offsetBettingType = SelveViaSettings.getOffsetBettingType();
                switch (offsetBettingType) {
                    case "OFFSET_BET_TYPE_NONE":
                        return this.fragment.getString(R.string.PrefsAutomaticOffsetBettingTypeSummary_None);
                    case "OFFSET_BET_TYPE_OFFSET":
                        return this.fragment.getString(R.string.PrefsAutomaticOffsetBettingTypeSummary_Offset);
                    case "OFFSET_BET_TYPE_OFFSET_WITH_GREENING":
                        return this.fragment.getString(R.string.PrefsAutomaticOffsetBettingTypeSummary_Greening);
                }
                // An offset betting type outside the three known values yields an empty summary.
                return "";
        }
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // newValue must be non-null, since toString is called on it directly.
        String newValueString = newValue.toString();
        // This checks the stored setting, not the new value in newValueString. While the change listener
        // runs the store still holds the previous choice, so the warning appears when leaving
        // NONE.
        if ("OFFSET_BET_TYPE_NONE".equals(SelveViaSettings.getOffsetBettingType())) {
            AlertDialog.Builder alertDialog = new MaterialAlertDialogBuilder(this.fragment.getContext());
            alertDialog.setMessage(this.fragment.getString(R.string.PrefsAutomaticOffsetBettingSwitchKeyWarning));
            alertDialog.setCancelable(true);
            alertDialog.setPositiveButton(this.fragment.getString(R.string.OK), new DialogCancelListener((byte) 1));
            alertDialog.create().show();
        }
        // findPreference returns null when the key is not on this screen, hence the checks below.
        // Both dependent preferences are disabled exactly when the new value is NONE.
        ListPreference listPreference = (ListPreference) this.fragment.findPreference(this.fragment.getString(R.string.PrefsAutomaticOffsetBettingPersistenceKey));
        AutomaticGreenupTicksNumberPickerPreference automaticGreenupTicksNumberPickerPreference = (AutomaticGreenupTicksNumberPickerPreference) this.fragment.findPreference(this.fragment.getString(R.string.PrefsAutomaticOffsetBettingTicksKey));
        if (listPreference != null) {
            listPreference.setEnabled(!"OFFSET_BET_TYPE_NONE".equals(newValueString));
        }
        if (automaticGreenupTicksNumberPickerPreference != null) {
            // true ^ x is the same negation as the one on the persistence list above.
            automaticGreenupTicksNumberPickerPreference.setEnabled(true ^ "OFFSET_BET_TYPE_NONE".equals(newValueString));
        }
        // Returning true lets the preference store newValue. The dialog is only shown; it neither
        // blocks nor vetoes the change.
        return true;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // requireContext throws if the fragment is detached, unlike getContext used in
        // onPreferenceChange.
        AlertDialog.Builder alertDialog = new MaterialAlertDialogBuilder(this.fragment.requireContext());
        alertDialog.setMessage(this.fragment.getString(R.string.PrefsResetToDefaultsConfirmMessage));
        alertDialog.setCancelable(true);
        // Only the positive button hands off to SettingsDialogClickListener. The Cancel button has
        // no listener and just dismisses the dialog, and returning true marks the click as
        // handled.
        alertDialog.setPositiveButton(this.fragment.getString(R.string.PrefsResetToDefaultsConfirmButton), new SettingsDialogClickListener(this.fragment, (byte) 1));
        alertDialog.setNegativeButton(this.fragment.getString(R.string.Cancel), null);
        alertDialog.create().show();
        return true;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle result) {
        // Bundle.getInt yields 0 when ladderDepthSelectedKey is absent, so a result without it
        // stores a depth of 0. The value is saved before the summary is refreshed, and it is saved
        // even when the preference is not on screen.
        int ladderDepth = result.getInt("ladderDepthSelectedKey");
        SelveViaSettings.putIntPreference(ladderDepth, SelveVia.appContext.getString(R.string.PrefsLadderDepthKey));
        LadderDepthNumberPickerPreference ladderDepthNumberPickerPreference = (LadderDepthNumberPickerPreference) this.fragment.findPreference(this.fragment.getString(R.string.PrefsLadderDepthKey));
        if (ladderDepthNumberPickerPreference != null) {
            ladderDepthNumberPickerPreference.updateSummary(ladderDepth);
        }
    }
}
