/*
 * Builds the summary of a colour list preference. It finds the chosen value's position in the
 * value array and uses that same position in the entry array for the label. The colour comes from
 * the ColorSetting named by the value. When that colour resolves to null the label is plain text;
 * otherwise the whole subject-and-label text is drawn in it.
 */
package unnamed;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

/**
 * Summary of a ladder highlight colour list: the subject (which unmatched bets are highlighted)
 * drawn in the chosen colour, or followed by the plain label when the choice has no colour.
 */
public final class LadderColorListener implements Preference.SummaryProvider<ListPreference> {
    public final SettingsFragment fragment;
    public final String subject;
    public final String[] colorEntries;
    public final String[] colorValues;
    public final int keyResId;

    public LadderColorListener(SettingsFragment fragment, String subject, String[] colorEntries, String[] colorValues, int keyResId) {
        this.fragment = fragment;
        this.subject = subject;
        this.colorEntries = colorEntries;
        this.colorValues = colorValues;
        this.keyResId = keyResId;
    }

    @Override
    public final CharSequence provideSummary(ListPreference preference) {
        String value = preference.getValue();
        int index = -1;
        for (int i = 0; i < colorValues.length; i++) {
            if (colorValues[i].equals(value)) {
                index = i;
                break;
            }
        }
        // A value that matches none of the values, including no value at all (equals with null is
        // false), shows only the subject.
        if (index < 0) {
            return subject;
        }
        ColorSetting setting = ColorSetting.valueOf(colorValues[index]);
        Integer color = setting.resolve(preference.getContext());
        if (color == null) {
            return subject + ": " + colorEntries[index];
        }
        return FormatUtils.colorText(color, subject + ": " + colorEntries[index]);
    }
}
