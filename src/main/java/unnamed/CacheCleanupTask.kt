/*
 * Performs one cleanup pass on a ChannelState while holding its monitor: it trims the cache,
 * rebuilds the journal when needsRebuild says so, and records each IOException in a flag instead
 * of throwing it.
 */
package unnamed

import java.io.IOException

class CacheCleanupTask(
    val cache: ChannelState,
    name: String
) : NamedRunnable(name, true) {
    override fun runCleanup(): Long {
        synchronized(cache) {
            // Caches that are not initialized or are already closed are left alone; -1 is returned
            // on every path.
            if (!cache.isInitialized || cache.isClosed) {
                return -1
            }

            try {
                cache.trimToSize()
            } catch (ignored: IOException) {
                cache.hasTrimError = true
            }

            try {
                if (cache.needsRebuild()) {
                    cache.rebuildJournal()
                    cache.redundantOpCount = 0
                }
            } catch (ignored: IOException) {
                cache.hasRebuildError = true
                cache.writer = BlackHoleSink(DiscardingSink())
            }

            return -1
        }
    }
}
