/*
 * Resolves a named flag value in a fixed order. A non-null argument wins. Without
 * HeaderValueFormatter.defaultFormatter the default is returned, and on the main thread the last
 * cached value or the default. Otherwise every registered flag's cache is refreshed and this
 * flag's loader is asked afresh. REFRESH_LOCK is shared by all instances and guards main-thread
 * reads and each write of cachedValue.
 */
package unnamed;

public final class FlagCache<V> {
    public static final Object REFRESH_LOCK = new Object();
    public final Object syncLock = new Object();
    public volatile V cachedValue = null;
    public final String name;
    public final V defaultValue;
    public final ValueSupplier<V> loader;

    public FlagCache(String string2, Object object2, ValueSupplier valueSupplier) {
        this.name = string2;
        this.defaultValue = (V) object2;
        this.loader = valueSupplier;
    }

    public final V resolve(V v10) {
        synchronized (syncLock) {
        }
        if (v10 != null) {
            return v10;
        }
        if (HeaderValueFormatter.defaultFormatter == null) {
            return defaultValue;
        }
        synchronized (REFRESH_LOCK) {
            if (NetworkUtils.isMainThread()) {
                return this.cachedValue == null ? defaultValue : this.cachedValue;
            }
        }
        try {
            // Refreshes the cache of every registered flag, not only this one. A loader that
            // throws IllegalStateException stores null, which main-thread reads then turn into the
            // default.
            for (FlagCache flag : FlagRegistry.flags) {
                if (NetworkUtils.isMainThread()) {
                    throw new IllegalStateException("Refreshing flag cache must be done on a worker thread.");
                }
                Object value = null;
                try {
                    ValueSupplier valueSupplier = flag.loader;
                    if (valueSupplier != null) {
                        value = valueSupplier.getValue();
                    }
                }
                catch (IllegalStateException illegalStateException) {
                }
                synchronized (REFRESH_LOCK) {
                    flag.cachedValue = value;
                }
            }
        }
        catch (SecurityException securityException) {}
        // Off the main thread the result comes from a fresh loader call, not from the cache just
        // filled. A null loader or either caught exception gives the default.
        ValueSupplier<V> valueSupplier = this.loader;
        if (valueSupplier == null) return defaultValue;
        try {
            return valueSupplier.getValue();
        }
        catch (SecurityException securityException) {
            return defaultValue;
        }
        catch (IllegalStateException illegalStateException) {
            return defaultValue;
        }
    }
}
