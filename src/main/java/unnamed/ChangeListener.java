/*
 * Implements two settings callbacks in one class: the summary of a list preference and the result
 * of the ladder layout dialog. The summary needs no fragment. The dialog result writes its value
 * through the fragment's string resources, so only an instance built with a fragment may be
 * registered for results.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.selvevia.R;

/**
 * Two roles of the settings screen, picked by the constructor.
 * Without a fragment: the summary of a list preference, the label of its stored choice.
 * With the settings fragment: the result of the ladder layout dialog ("layoutSelectedResultKey"),
 * whose chosen layout (0 back on the left, 1 lay on the left) is stored for the ladders to read.
 */
public final class ChangeListener implements Preference.SummaryProvider<Preference>, FragmentResultListener {
    public final SettingsFragment fragment;

    public ChangeListener() {
        this.fragment = null;
    }

    public ChangeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final CharSequence provideSummary(Preference preference) {
        // The preference must be a ListPreference, or this cast throws. getEntry is null when the
        // stored value matches no entry, and that case shows an empty summary.
        CharSequence entry = ((ListPreference) preference).getEntry();
        return entry == null ? "" : entry;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle result) {
        // requestKey is not checked. A missing key reads as 0, so an empty result stores the
        // back-on-the-left layout.
        int layout = result.getInt("layoutSelectedKey");
        // The preference key is resolved through the fragment, so fragment must not be null here.
        SelveViaSettings.putIntPreference(layout, fragment.getString(R.string.PrefsLadderLayoutKey));
    }
}
