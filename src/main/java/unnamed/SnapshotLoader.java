/*
 * Fills cache misses from AppContext's snapshots: create returns null for an empty key, or for a
 * snapshot that is absent or has zero cards. Otherwise it refreshes the entry in AppContext and
 * then returns whatever entryCache holds for the key.
 */
package unnamed;

import android.text.TextUtils;

public final class SnapshotLoader extends LruCache2 {
    public final AppContext cache;

    public SnapshotLoader(AppContext cache) {
        super(20);
        this.cache = cache;
    }

    @Override
    public final Object create(Object o) {
        String key = (String) o;
        Checks.checkNotEmpty(key);
        AppContext cache = this.cache;
        // snapshots is read only after ensureInitialized has run.
        cache.ensureInitialized();
        CallbackList mSnapshots = cache.snapshots;
        Checks.checkNotEmpty(key);
        if (!TextUtils.isEmpty(key)) {
            ResponseMessage message = (ResponseMessage) mSnapshots.get(key);
            if (message != null && message.getCardCount() != 0) {
                if (mSnapshots.containsKey(key) && mSnapshots.get(key) != null) {
                    cache.updateEntry(key, (ResponseMessage) mSnapshots.get(key));
                } else {
                    cache.loadEntry(key);
                }
                // The result can still be null if entryCache holds nothing for the key after the
                // refresh.
                CachedEntry oneSnapshot = (CachedEntry) cache.entryCache.snapshot().get(key);
                return oneSnapshot;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }
}
