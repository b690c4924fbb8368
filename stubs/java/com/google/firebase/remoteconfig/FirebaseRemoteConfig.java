// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config is not served here).
// There is no config server: every value comes from the defaults the app sets from its XML
// resource, unless a test publishes one with setServerValue, as the config server would; a fetch
// or the real-time update that publishing sends then activates it.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private final Context context;
    private final Map<String, String> defaults = new HashMap<>();
    /** Values the config server has published and not yet activated, and the activated ones. */
    private final Map<String, String> fetched = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;
    private final Set<ConfigUpdateListener> updateListeners = new LinkedHashSet<>();

    private FirebaseRemoteConfig(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig(FirebaseApp.getInstance().getApplicationContext());
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // The settings are kept but nothing here reads them, so fetchAndActivate is never held
        // back by the minimum fetch interval, unlike Firebase, which answers fetches within that
        // interval from its cache.
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** Reads a defaults file: entry elements, each with a key and a value element. */
    public Task<Void> setDefaultsAsync(int xmlResourceId) {
        final Map<String, String> read = new HashMap<>();
        try (XmlResourceParser parser = context.getResources().getXml(xmlResourceId)) {
            String element = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    element = parser.getName();
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(element)) key = parser.getText().trim();
                    else if ("value".equals(element)) value = parser.getText().trim();
                } else if (event == XmlPullParser.END_TAG) {
                    element = null;
                    if ("entry".equals(parser.getName())) {
                        if (key != null) read.put(key, value == null ? "" : value);
                        key = null;
                        value = null;
                    }
                }
            }
        } catch (Exception e) {
            Log.w("FirebaseRemoteConfig", "cannot read the defaults", e);
            return Tasks.forException(e);
        }
        synchronized (defaults) {
            defaults.putAll(read);
        }
        return Tasks.forResult(null);
    }

    /** The fetch gets what the config server has published, then activates it. */
    public Task<Boolean> fetchAndActivate() {
        return activate();
    }

    /** Makes the published values active; true when there was anything new. */
    public Task<Boolean> activate() {
        synchronized (defaults) {
            boolean changed = !fetched.isEmpty();
            active.putAll(fetched);
            fetched.clear();
            return Tasks.forResult(changed);
        }
    }

    /**
     * Test hook standing in for the config server: publishes a value for the key, and every
     * registered listener hears of the update in real time, as from the server.
     */
    public void setServerValue(String key, String value) {
        synchronized (defaults) {
            fetched.put(key, value);
        }
        final List<ConfigUpdateListener> listeners;
        synchronized (updateListeners) {
            listeners = new ArrayList<>(updateListeners);
        }
        for (ConfigUpdateListener listener : listeners) {
            listener.onUpdate(new ConfigUpdate() {
            });
        }
    }

    /** Registers a real-time update listener until its registration is removed. */
    public ConfigUpdateListenerRegistration addOnConfigUpdateListener(final ConfigUpdateListener listener) {
        synchronized (updateListeners) {
            updateListeners.add(listener);
        }
        return new ConfigUpdateListenerRegistration() {
            @Override
            public void remove() {
                synchronized (updateListeners) {
                    updateListeners.remove(listener);
                }
            }
        };
    }

    public boolean getBoolean(String key) {
        final String value;
        synchronized (defaults) {
            value = active.containsKey(key) ? active.get(key) : defaults.get(key);
        }
        return value != null && value.trim().toLowerCase().matches("1|true|t|yes|y|on");
    }
}
