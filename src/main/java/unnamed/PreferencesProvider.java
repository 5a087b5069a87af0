/*
 * Wraps one private SharedPreferences file, always the one named FILE_NAME, and forwards every
 * read, contains check and listener call to it unchanged. Writes go through EditorImpl: edit()
 * makes a new one each time, and it takes its own editor from the wrapped file when built. It
 * buffers puts and removes there and returns itself so calls chain, and nothing reaches the file
 * until commit or apply. The shown code only stores appId in a field.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

/**
 * The app's preference store, opened with the app id. It keeps the values in the app's private
 * preferences file and hands out {@link EditorImpl} editors; listeners are those of that file.
 */
public final class PreferencesProvider implements SharedPreferences {
    public static final String FILE_NAME = "pid_preferences";

    public final SharedPreferences preferences;
    public final String appId;

    public PreferencesProvider(Context context, String appId) {
        this.preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        this.appId = appId;
    }

    /** An editor of this store: each put and remove waits for commit or apply. */
    public final class EditorImpl implements SharedPreferences.Editor {
        /**
         * Runs when the editor is built. As an inner class, EditorImpl can only be made through an
         * outer instance, which edit() supplies.
         */
        private final SharedPreferences.Editor editor = preferences.edit();

        /**
         * The covariant EditorImpl return type keeps chained calls on the wrapper instead of the
         * plain Editor type.
         */
        @Override public EditorImpl putString(String key, String value) { editor.putString(key, value); return this; }
        @Override public EditorImpl putStringSet(String key, Set<String> values) { editor.putStringSet(key, values); return this; }
        @Override public EditorImpl putInt(String key, int value) { editor.putInt(key, value); return this; }
        @Override public EditorImpl putLong(String key, long value) { editor.putLong(key, value); return this; }
        @Override public EditorImpl putFloat(String key, float value) { editor.putFloat(key, value); return this; }
        @Override public EditorImpl putBoolean(String key, boolean value) { editor.putBoolean(key, value); return this; }
        @Override public EditorImpl remove(String key) { editor.remove(key); return this; }
        /**
         * On Android, a clear in a batch takes effect before that batch's puts, whichever was
         * called first.
         */
        @Override public EditorImpl clear() { editor.clear(); return this; }
        /**
         * Writes synchronously and returns whether the write succeeded. Use apply below to write
         * memory at once and disk in the background, with no result.
         */
        @Override public boolean commit() { return editor.commit(); }
        @Override public void apply() { editor.apply(); }
    }

    @Override public Map<String, ?> getAll() { return preferences.getAll(); }
    @Override public String getString(String key, String defValue) { return preferences.getString(key, defValue); }
    @Override public Set<String> getStringSet(String key, Set<String> defValues) { return preferences.getStringSet(key, defValues); }
    @Override public int getInt(String key, int defValue) { return preferences.getInt(key, defValue); }
    @Override public long getLong(String key, long defValue) { return preferences.getLong(key, defValue); }
    @Override public float getFloat(String key, float defValue) { return preferences.getFloat(key, defValue); }
    @Override public boolean getBoolean(String key, boolean defValue) { return preferences.getBoolean(key, defValue); }
    @Override public boolean contains(String key) { return preferences.contains(key); }
    /**
     * Each call gives a separate batch, so changes made on one editor are not seen by another
     * until committed or applied.
     */
    @Override public EditorImpl edit() { return new EditorImpl(); }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        // Android keeps these listeners weakly, so a caller must hold its own reference for
        // callbacks to keep arriving.
        preferences.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        preferences.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
