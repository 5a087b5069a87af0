package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * A pool of reusable [Slot] instances.
 */
abstract class SlotPool<S : Slot<*>> {

    @JvmField
    var slots: Array<S?>? = null

    @JvmField
    var activeCount = 0 // guarded by this

    @JvmField
    var recycleIndex = 0 // guarded by this

    abstract fun createSlot(): S

    abstract fun createSlotArray(): Array<Slot<*>?>

    fun recycle(slot: S) {
        var waiters: Array<Continuation<Unit>?>
        // When the last active slot is returned, recycleIndex restarts at 0.
        synchronized(this) {
            activeCount-- // decrease active count
            if (activeCount == 0) {
                // Reset recycled index to zero when pool is empty
                recycleIndex = 0
            }
            waiters = slot.takeWaiters(this)
        }
        // Waiters are taken under the lock but resumed after it is released, so resumed code never
        // runs inside this monitor. Null entries are skipped.
        for (w in waiters) w?.let { it.resume(Unit) }
    }
}
