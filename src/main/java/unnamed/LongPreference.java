/*
 * Caches one long preference under a fixed key. The first get lazily reads the store, falling back
 * to the default value, and set writes through with apply while updating the cache.
 */
package unnamed;

import android.content.SharedPreferences;

public final class LongPreference {
    public long cachedValue;
    public final long defaultValue;
    public boolean initialized;
    public final String key;
    public final PreferenceStore2 preferences;

    public LongPreference(PreferenceStore2 preferenceStore, String str, long j) {
        this.preferences = preferenceStore;
        Preconditions.f(str);
        this.key = str;
        this.defaultValue = j;
    }

    public final long getCachedValue() {
        // Only the first call reads the store; later calls return the cache, so changes made to
        // the key elsewhere are not seen.
        if (!this.initialized) {
            this.initialized = true;
            this.cachedValue = this.preferences.getPreferences().getLong(this.key, this.defaultValue);
        }
        return this.cachedValue;
    }

    public final void setCachedValue(long j) {
        SharedPreferences.Editor editorEdit = this.preferences.getPreferences().edit();
        editorEdit.putLong(this.key, j);
        editorEdit.apply();
        // initialized stays unchanged here; a first get after this still reads j, because apply
        // updates the in-memory preferences at once.
        this.cachedValue = j;
    }
}
