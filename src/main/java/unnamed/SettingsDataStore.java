/*
 * Routes every typed get and put of the settings preferences to the single SharedPreferences held
 * in store. Writes use apply, which updates memory at once and writes to disk in the background.
 * Reads return the given default when a key is absent. store has no null check, so it must be
 * assigned before the first preference reads or writes through this data store.
 */
package unnamed;

import android.content.SharedPreferences;

import androidx.preference.PreferenceDataStore;

import java.util.Set;

/**
 * The data store the settings screen binds its preferences to: every read and write goes to the
 * app's own store (SelveViaSettings.getPreferences()), set in store before any preference is bound.
 */
public final class SettingsDataStore extends PreferenceDataStore {

    /**
     * Nothing in this class assigns store; whoever installs the data store sets it.
     */
    public SharedPreferences store;

    @Override
    public final void putString(String key, String value) {
        // Each put opens its own editor and applies only that one value.
        store.edit().putString(key, value).apply();
    }

    @Override
    public final void putStringSet(String key, Set<String> values) {
        store.edit().putStringSet(key, values).apply();
    }

    @Override
    public final void putInt(String key, int value) {
        store.edit().putInt(key, value).apply();
    }

    @Override
    public final void putLong(String key, long value) {
        store.edit().putLong(key, value).apply();
    }

    @Override
    public final void putFloat(String key, float value) {
        store.edit().putFloat(key, value).apply();
    }

    @Override
    public final void putBoolean(String key, boolean value) {
        store.edit().putBoolean(key, value).apply();
    }

    @Override
    public final String getString(String key, String defValue) {
        // Reading a key with a getter of a different type than it was stored with throws
        // ClassCastException from SharedPreferences.
        return store.getString(key, defValue);
    }

    @Override
    public final Set<String> getStringSet(String key, Set<String> defValues) {
        return store.getStringSet(key, defValues);
    }

    @Override
    public final int getInt(String key, int defValue) {
        return store.getInt(key, defValue);
    }

    @Override
    public final long getLong(String key, long defValue) {
        return store.getLong(key, defValue);
    }

    @Override
    public final float getFloat(String key, float defValue) {
        return store.getFloat(key, defValue);
    }

    @Override
    public final boolean getBoolean(String key, boolean defValue) {
        return store.getBoolean(key, defValue);
    }
}
