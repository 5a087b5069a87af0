/*
 * During cleanup the tracker's observer lock and the table-states lock are taken one after the
 * other, never both at once. A sync is scheduled only when some table loses its last observer.
 */
package unnamed

import java.lang.ref.WeakReference
import java.util.concurrent.locks.ReentrantLock

/**
 * Observer wrapper that holds the real observer weakly and, once the real observer has been
 * garbage collected, removes itself from the tracker.
 */
class WeakTableObserver(
    @JvmField val owner: TableTracker,
    observer: DelegateObserver
) : TableTracker.Observer(observer.tables) {

    @JvmField
    val observerRef: WeakReference<TableTracker.Observer> = WeakReference(observer)

    override fun onInvalidated(tables: Set<String>) {
        val delegate = observerRef.get()
        if (delegate == null) {
            val tracker = owner
            val observerLock: ReentrantLock = tracker.observerLock
            observerLock.lock()
            val entry: ObserverEntry?
            try {
                entry = tracker.observers.remove(this)
            } finally {
                observerLock.unlock()
            }
            // A null entry means the wrapper was already removed, so the counts are not lowered
            // twice.
            if (entry != null) {
                val states = tracker.implementation.tableStates
                val tableIds = entry.tableIds
                val statesLock: ReentrantLock = states.lock
                statesLock.lock()
                var changed = false
                try {
                    for (tableId in tableIds) {
                        val count = states.counts[tableId]
                        states.counts[tableId] = count - 1
                        // last observer of this table is gone
                        if (count == 1L) {
                            changed = true
                            states.needsSync = true
                        }
                    }
                } finally {
                    statesLock.unlock()
                }
                if (changed) {
                    // Runs after the states lock is released.
                    BlockingCalls.run(TableTracker.SyncTask(tracker, null))
                }
            }
            return
        }
        delegate.onInvalidated(tables)
    }
}
