/*
 * Caches one string preference, read from PreferenceStore2's SharedPreferences under a fixed key.
 * getValue reads the stored string once and then serves the cached copy. setValue writes through
 * with apply and updates the cache.
 */
package unnamed;

import android.content.SharedPreferences;

public final class CachedPreference {
    public final PreferenceStore2 preferences;
    public final String key;
    public String cachedValue;
    public boolean loaded;

    public CachedPreference(PreferenceStore2 preferenceStore2, String str) {
        this.preferences = preferenceStore2;
        Preconditions.checkNotEmpty(str);
        this.key = str;
    }

    public final String getValue() {
        if (!this.loaded) {
            // loaded is set even when the key is absent, so a missing value stays null and is not
            // read again.
            this.loaded = true;
            this.cachedValue = this.preferences.getSharedPreferences().getString(this.key, null);
        }
        return this.cachedValue;
    }

    public final void setValue(String str) {
        SharedPreferences.Editor editor = this.preferences.getSharedPreferences().edit();
        editor.putString(this.key, str);
        editor.apply();
        this.cachedValue = str;
    }
}
