/*
 * Counts active blocks under the instance lock and refuses new ones once closed is true.
 */
package unnamed

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class BlockGuard(@JvmField val listener: BlockHost.Listener) {
    @JvmField
    val blockCount = AtomicInteger(0)
    @JvmField
    val closed = AtomicBoolean(false)

    /**
     * Returns false without counting when closed, otherwise increments and returns true.
     */
    fun block(): Boolean {
        synchronized(this) {
            if (closed.get()) {
                return false
            }
            blockCount.incrementAndGet()
            return true
        }
    }

    /**
     * The decrement happens before the check, so an unbalanced call throws with the count left at
     * -1.
     */
    fun unblock() {
        synchronized(this) {
            blockCount.decrementAndGet()
            if (blockCount.get() < 0) {
                throw IllegalStateException("Unbalanced call to unblock() detected.")
            }
        }
    }
}
