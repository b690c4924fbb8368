/*
 * Runnable that reports one batch of preference changes to listeners. If the store notifies on
 * clear and the commit cleared it, every listener first gets a callback with a null key. After
 * that, each modified key in the list's order goes to every listener. Both mode values run
 * identical steps.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Set;

public final class PreferenceChangeNotifier implements Runnable {

    /**
     * Each element is cast to String when dispatched, so an element of any other type throws
     * ClassCastException partway through notification.
     */
    public final ArrayList keys;
    public final PrefsStore preferences;
    public final Set<SharedPreferences.OnSharedPreferenceChangeListener> listeners;
    public final CommitResult state;
    public final byte mode;

    public PreferenceChangeNotifier(PrefsStore prefs, CommitResult connectionStateProvider,
                                    Set<SharedPreferences.OnSharedPreferenceChangeListener> listeners, ArrayList keysModified,
                                    byte mode) {
        this.mode = mode;
        preferences = prefs;
        state = connectionStateProvider;
        this.listeners = listeners;
        keys = keysModified;
    }

    @Override
    public final void run() {
        byte mode = this.mode;
        final ArrayList keys = this.keys;
        Iterable<SharedPreferences.OnSharedPreferenceChangeListener> listeners = this.listeners;
        CommitResult state = this.state;
        PrefsStore preferences = this.preferences;
        switch (mode) {
            case 0:
                // A null key is how a clear is reported; it is sent only when the store has clear
                // notification turned on and this commit actually cleared.
                if (preferences.notifiesClear) {
                    if (state.cleared && listeners != null) {
                        for (final SharedPreferences.OnSharedPreferenceChangeListener listener : listeners) {
                            listener.onSharedPreferenceChanged(preferences, null);
                        }
                    }
                }
                // Keys are reported in reverse order
                for (Object key : (Iterable<Object>) new ReversedList(keys)) {
                    // With null listeners the keys are still walked but nothing is sent. Otherwise
                    // each key reaches all listeners, in the set's iteration order, before the
                    // next key is reported.
                    if (listeners != null) {
                        for (final SharedPreferences.OnSharedPreferenceChangeListener listener : listeners) {
                            listener.onSharedPreferenceChanged(preferences, (String) key);
                        }
                    }
                }
                break;
            default:
                // Same dispatch as mode 0.
                if (preferences.notifiesClear) {
                    if (state.cleared && listeners != null) {
                        for (final SharedPreferences.OnSharedPreferenceChangeListener listener : listeners) {
                            listener.onSharedPreferenceChanged(preferences, null);
                        }
                    }
                }
                for (Object key : (Iterable<Object>) new ReversedList(keys)) {
                    if (listeners != null) {
                        for (final SharedPreferences.OnSharedPreferenceChangeListener listener : listeners) {
                            listener.onSharedPreferenceChanged(preferences, (String) key);
                        }
                    }
                }
                break;
        }
    }
}
