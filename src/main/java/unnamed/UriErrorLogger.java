/*
 * Serves as a settings listener or as logout work, depending on the constructor. The activity
 * constructor sets kind to 0, and the kind constructor leaves activity null.
 * onSharedPreferenceChanged needs the activity constructor, while execute reads neither field.
 */
package unnamed;

import android.content.SharedPreferences;

import com.selvevia.R;
import com.selvevia.ui.FirstScreenActivity;

/**
 * Two jobs of the start screen, picked by how it is built.
 * With an activity: listens to the settings (see CurveUtil.register) and keeps the drawer's theme
 * icon in step with the theme setting.
 * With kind 22: the logout work run by EventsViewModel.runWithProgress; it ends the exchange
 * session and clears the app's token, and gives the message to show.
 */
public final class UriErrorLogger implements SharedPreferences.OnSharedPreferenceChangeListener, IoCallable {
    public final FirstScreenActivity activity;
    public final byte kind;

    public UriErrorLogger(FirstScreenActivity activity) {
        this.activity = activity;
        this.kind = 0;
    }

    public UriErrorLogger(byte kind) {
        this.activity = null;
        this.kind = kind;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Any other key is ignored; only the theme-mode setting refreshes the icon.
        if ("pref_theme_mode".equals(key)) {
            activity.updateThemeIcon();
        }
    }

    /** Logs out; a failed logout call is reported, the local token is cleared in any case. */
    @Override
    public final Object execute() {
        // The client is read before the try; with no client the logout call is skipped, but the
        // token is still cleared.
        ExchangeClient client = SelveViaSettings.getRemoteClient();
        try {
            if (client != null) {
                client.Logout();
            }
        } finally {
            // This runs even when Logout throws, so the local session ends either way; the
            // exception then reaches the caller after this block.
            SelveViaSettings.invalidateSessionToken2();
            // The screens' subtitles follow the session as on a service change.
            SelveViaSettings.remoteServiceUpdates.postValue(SelveViaSettings.remoteService);
        }
        // Returns a string resource id, boxed as an Integer, as the message for the caller to
        // show.
        return R.string.LoggedOut;
    }
}
