/*
 * Links an amount setting to its summary and its change check; subclasses only supply where the
 * current amount comes from.
 */
package unnamed;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import java.text.ParseException;

/**
 * Summary and change check of an amount setting of the market seeder. The summary shows the stored
 * amount (storedAmount) as money. A new amount is read in the user's format
 * (SelveViaSettings.parseMoney) and stored as a plain number, the form the market seeder reads; an
 * amount that does not parse or is under 0.01 is refused.
 */
public abstract class AmountPreferenceBinder implements Preference.SummaryProvider<EditTextPreference>, Preference.OnPreferenceChangeListener {
    public final EditTextPreference preference;

    public AmountPreferenceBinder(EditTextPreference preference) {
        this.preference = preference;
    }

    /** The amount the setting holds now. */
    public abstract double storedAmount();

    @Override
    public final CharSequence provideSummary(EditTextPreference editTextPreference) {
        return SelveViaSettings.formatCurrencyTwoDecimals(storedAmount());
    }

    /**
     * Always returns false, so the preference never stores the typed text; a valid amount is
     * instead written by setText, which both stores and shows it.
     */
    @Override
    public final boolean onPreferenceChange(Preference changed, Object newValue) {
        double amount;
        try {
            amount = SelveViaSettings.parseMoney(String.valueOf(newValue));
        } catch (ParseException e) {
            return false;
        }
        // Zero, negative amounts and values such as 0.005 are refused, as is any text that
        // parseMoney cannot read.
        if (amount < 0.01) {
            return false;
        }
        // The normalised text is stored here; the typed text is not kept.
        preference.setText(Double.toString(FormatUtils.roundAmount(amount)));
        return false;
    }
}
