/*
 * In-memory settings holder with one map per value type. It starts uninitialized, with no string
 * map, no default value and an empty key array.
 */
package unnamed;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PreferenceStore implements SharedSettings {
    public Object defaultValue;
    public final AtomicBoolean initialized;
    public final String[] keys;
    public HashMap<String, String> stringValues;
    public final HashMap<String, Boolean> booleanValues;
    public final HashMap<String, Integer> intValues;
    public final HashMap<String, Long> longValues;
    public final HashMap<String, Float> floatValues;
    public boolean loadedFlag;

    public PreferenceStore() {
        this.initialized = new AtomicBoolean();
        this.stringValues = null;
        // Capacity 16 with load factor 1.0 lets each map hold 16 entries before its first resize,
        // instead of 12 with the default factor.
        this.booleanValues = new HashMap<>(16, 1.0f);
        this.intValues = new HashMap<>(16, 1.0f);
        this.longValues = new HashMap<>(16, 1.0f);
        this.floatValues = new HashMap<>(16, 1.0f);
        this.defaultValue = null;
        this.loadedFlag = false;
        this.keys = new String[0];
    }
}
