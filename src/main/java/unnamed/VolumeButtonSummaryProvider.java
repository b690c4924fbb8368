/*
 * Builds each row's summary on demand from the row's current entry. It pairs the two action rows
 * with their persistence rows by object identity, so the constructor must receive the very
 * ListPreference instances this provider is attached to.
 */
package unnamed;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

/**
 * Summaries of the volume button rows. An action row shows its chosen action and, unless the
 * action is "none", the persistence its bets get; a persistence row shows its chosen label. Any of
 * the four rows may be missing from the screen.
 */
public final class VolumeButtonSummaryProvider implements Preference.SummaryProvider<ListPreference> {
    public final SettingsFragment fragment;
    public final ListPreference volumeUpAction;
    public final ListPreference volumeDownAction;
    public final ListPreference volumeUpPersistence;
    public final ListPreference volumeDownPersistence;

    public VolumeButtonSummaryProvider(SettingsFragment fragment, ListPreference volumeUpAction, ListPreference volumeDownAction,
                                       ListPreference volumeUpPersistence, ListPreference volumeDownPersistence) {
        this.fragment = fragment;
        this.volumeUpAction = volumeUpAction;
        this.volumeDownAction = volumeDownAction;
        this.volumeUpPersistence = volumeUpPersistence;
        this.volumeDownPersistence = volumeDownPersistence;
    }

    @Override
    public final CharSequence provideSummary(ListPreference preference) {
        CharSequence entry = preference.getEntry();
        // A row with no selected value has a null entry, which shows as an empty summary.
        String label = entry == null ? "" : entry.toString();
        // Persistence rows map to null here, so they show only their own label.
        ListPreference persistence = preference == volumeUpAction ? volumeUpPersistence
                : preference == volumeDownAction ? volumeDownPersistence : null;
        // The label stands alone when the action is none, when the paired persistence row is
        // absent from the screen, or when that row has no value. Otherwise an action labelled A
        // with persistence P reads "A (P)".
        if (persistence == null || "VOLUME_BET_ACTION_NONE".equals(preference.getValue()) || persistence.getEntry() == null) {
            return label;
        }
        return label + " (" + persistence.getEntry() + ")";
    }
}
