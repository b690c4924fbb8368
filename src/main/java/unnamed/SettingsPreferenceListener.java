/*
 * Refreshes the ladder settings when one of three preference keys changes and notifies its
 * observers.
 */
package unnamed;

import android.content.SharedPreferences;

public final class SettingsPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final LadderModel settings;

    public SettingsPreferenceListener(LadderModel settings) {
        this.settings = settings;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Other keys are ignored; preferences are reloaded before the model is marked changed, and
        // observers get event type 23 last.
        if ("greenupValue".equals(key) || "milliseconds".equals(key) || "refresh_rate".equals(key)) {
            LadderModel.reloadPreferences(this.settings);
            LadderModel.markChangedForUpdate(this.settings);
            this.settings.notifyObservers(new EventNotify(23));
        }
    }
}
