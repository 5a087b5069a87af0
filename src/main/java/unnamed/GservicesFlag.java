/*
 * Looks up a string flag by name in a process-wide cache backed by the Gservices content provider,
 * falling back to a single-key provider query on a miss. The cache is created lazily on first use
 * together with a content observer; when the shared initialized flag is found set, every typed map
 * is cleared and a new version token is made. Names matching a known prefix are served only from a
 * bulk prefix load, while other names are read one at a time and cached only if no reset happened
 * during the read. Returns null when the value is absent, the read fails or there is no content
 * resolver.
 */
package unnamed;

import android.content.ContentResolver;

import com.google.android.gms.internal.measurement.zzhx;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class GservicesFlag {
    public ContextHolder contextHolder;
    public String name;

    public final Object getValue() {
        ContextHolder contextHolder = this.contextHolder;
        String name = this.name;
        ContentResolver contentResolver = contextHolder.context.getContentResolver();
        GservicesCache instance = (GservicesCache) GservicesHolder.instance;
        String result = null;
        if (contentResolver != null) {
            Object version;
            // All cache reads and writes happen under the cache's monitor; the single-key provider
            // query below runs outside it, so other lookups are not blocked during that read.
            synchronized (instance) {
                HashMap<String, String> hashMap = instance.stringValues;
                AtomicBoolean atomicBoolean = instance.initialized;
                // A null string map means first use: the maps are created and the observer is
                // registered under the lock, and the map is non-null from then on.
                if (hashMap == null) {
                    atomicBoolean.set(false);
                    instance.stringValues = new HashMap<>(16, 1.0F);
                    instance.version = new Object();
                    contentResolver.registerContentObserver(
                            GservicesContract.CONTENT_URI,
                            true,
                            new GservicesObserver(instance));
                } else if (atomicBoolean.getAndSet(false)) {
                    instance.stringValues.clear();
                    instance.booleanValues.clear();
                    instance.intValues.clear();
                    instance.longValues.clear();
                    instance.floatValues.clear();
                    instance.version = new Object();
                    instance.prefixesLoaded = false;
                }
                // The version token captured here lets the write-back below detect whether a reset
                // replaced the cache while the lock was released.
                version = instance.version;
                // A cached entry may hold null, recording that the provider had no value, and that
                // null is returned without another query.
                if (instance.stringValues.containsKey(name)) {
                    String cached = instance.stringValues.get(name);
                    if (cached != null) {
                        result = cached;
                    }
                    return result;
                }
                for (String prefix : instance.keys) {
                    if (name.startsWith(prefix)) {
                        if (!instance.prefixesLoaded) {
                            try {
                                HashMap<String, String> hashMap2 = GservicesReader.getValues(
                                        contentResolver,
                                        instance.keys,
                                        new IndexedFunction(9));
                                // Keys already held in a typed map are dropped so the string map
                                // does not duplicate them; removing from keySet removes those
                                // entries from the loaded map itself.
                                if (!hashMap2.isEmpty()) {
                                    Set<String> set = hashMap2.keySet();
                                    set.removeAll(instance.booleanValues.keySet());
                                    set.removeAll(instance.intValues.keySet());
                                    set.removeAll(instance.longValues.keySet());
                                    set.removeAll(instance.floatValues.keySet());
                                }
                                if (!hashMap2.isEmpty()) {
                                    if (instance.stringValues.isEmpty()) {
                                        instance.stringValues = hashMap2;
                                    } else {
                                        instance.stringValues.putAll(hashMap2);
                                    }
                                }
                                // Marked loaded only on success, so after a failed load the next
                                // lookup of a prefixed name tries the bulk load again.
                                instance.prefixesLoaded = true;
                            } catch (zzhx e) {
                                // bulk load failed; only the cached values are checked below
                            }
                            if (instance.stringValues.containsKey(name)) {
                                String cached = instance.stringValues.get(name);
                                if (cached != null) {
                                    result = cached;
                                }
                                return result;
                            }
                        }
                        return result;
                    }
                }
            }
            String value;
            try {
                value = GservicesReader.getString(contentResolver, name);
            } catch (zzhx e) {
                return result;
            }
            if (value != null && value.equals(null)) {
                value = null;
            }
            synchronized (instance) {
                // Stored only if the version is unchanged; if a reset ran between the two locked
                // sections, the value may belong to the old state and is not cached.
                if (version == instance.version) {
                    instance.stringValues.put(name, value);
                }
            }
            if (value == null) {
                return null;
            }
            return value;
        }
        Logger2.error(
                "ContentResolver needed with GservicesDelegateSupplier.init()");
        return null;
    }
}
