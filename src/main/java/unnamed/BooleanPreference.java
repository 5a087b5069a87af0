/*
 * Keeps one boolean setting from a SharedPreferences store. It reads the setting lazily on the
 * first getValue and writes it through on setValue.
 */
package unnamed;

import android.content.SharedPreferences;

public final class BooleanPreference {
    public final boolean defaultValue;
    public final String key;
    public boolean loaded;
    public final PreferenceStore2 preferences;
    public boolean value;

    public BooleanPreference(PreferenceStore2 preferenceStore, String key, boolean defaultValue) {
        this.preferences = preferenceStore;
        Preconditions.checkNotEmpty(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final void setValue(boolean value) {
        SharedPreferences.Editor edit = this.preferences.getPreferences().edit();
        edit.putBoolean(this.key, value);
        // apply() updates the in-memory preferences at once and saves to disk in the background,
        // so the cached field below can be set without waiting.
        edit.apply();
        this.value = value;
    }

    public final boolean getValue() {
        // The first call reads the store and falls back to defaultValue when the key is absent.
        // Later calls return the cached field, even if the store was changed elsewhere.
        if (!this.loaded) {
            this.loaded = true;
            this.value = this.preferences.getPreferences().getBoolean(this.key, this.defaultValue);
        }
        return this.value;
    }
}
