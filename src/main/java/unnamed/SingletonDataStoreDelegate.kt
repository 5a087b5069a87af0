/*
 * A property delegate that lazily builds one CachedDataStore per delegate instance using
 * double-checked locking. The store is built from the application context, migrations produced
 * from that context, the serializer and the scope.
 */
package unnamed

import kotlin.jvm.functions.Function1

import android.content.Context

// singleton behavior to ensure only one DataStore instance is created by this delegate
class SingletonDataStoreDelegate(
    val name: String,
    val serializer: PayOrderCallback,
    val produceMigrations: Function1<Context, List<h90<ec2>>>,
    val scope: Provider,
) {
    /**
     * Marked volatile so that a store published inside the lock is seen by other threads' unlocked
     * read below.
     */
    @Volatile var cachedStore: CachedDataStore? = null
    val lock = Any()

    // implement getValue for delegate support
    operator fun getValue(thisRef: Any, property: KPropertyInterface): CachedDataStore {
        // thisRef must be a Context; any other receiver throws ClassCastException.
        val context = thisRef as Context
        val current = cachedStore
        if (current != null) return current

        return synchronized(lock) {
            // The field is read again under the lock, so a thread that lost the race returns the
            // store the winner built instead of building a second one.
            val local = cachedStore ?: run {
                // The migrations and the file producer receive the application context, not
                // thisRef itself.
                val applicationContext = context.applicationContext
                val tparm = serializer
                val migrations = produceMigrations(applicationContext)
                val scopex = scope
                val produceFile = ProduceFileFn(applicationContext, this)
                val checkedProduceFile = ac2(produceFile)

                val l = listOf(InitializerFn(migrations, null))

                val coreStore = DataStoreCore(
                    checkedProduceFile,
                    l,
                    tparm,
                    scopex
                )
                val producedDataStore = CachedDataStore(coreStore)

                // The store is published before the lock is released, so later callers take the
                // fast path.
                cachedStore = producedDataStore
                producedDataStore
            }
            local
        }
    }
}
