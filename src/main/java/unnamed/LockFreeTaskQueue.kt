package unnamed

// Lock-free task queue that moves on to the next core whenever the current core is frozen
open class LockFreeTaskQueue<E> {
    /**
     * The current core starts with capacity 8 and is replaced by cur.next() once frozen. It is
     * accessed through Unsafe at CUR_OFFSET.
     */
    @Volatile
    private var `_cur$volatile`: Any? = LockFreeTaskQueueCore<E>(8, false)

    fun close() {
        while (true) {
            val cur = `_cur$volatile` as LockFreeTaskQueueCore<E>
            // close returning false means the core is frozen, so the loop moves on to the next
            // core and retries.
            if (cur.close()) {
                return
            }
            val next = cur.next()
            // retry until the swap succeeds or another thread has replaced the core
            while (!UnsafeAccess.unsafe.compareAndSwapObject(this, CUR_OFFSET, cur, next) &&
                UnsafeAccess.unsafe.getObjectVolatile(this, CUR_OFFSET) === cur) {
            }
        }
    }

    // Returns false when the queue is closed
    fun addLast(element: Runnable): Boolean {
        while (true) {
            val cur = `_cur$volatile` as LockFreeTaskQueueCore<E>
            // The result codes are 0 for added, 1 for a frozen core, and 2 for a closed queue.
            when (cur.addLast(element)) {
                0 -> return true
                1 -> {
                    // Replace the frozen core and retry
                    val next = cur.next()
                    while (!UnsafeAccess.unsafe.compareAndSwapObject(this, CUR_OFFSET, cur, next) &&
                        UnsafeAccess.unsafe.getObjectVolatile(this, CUR_OFFSET) === cur) {
                    }
                }
                2 -> return false
            }
        }
    }

    val size: Int get() = (`_cur$volatile` as LockFreeTaskQueueCore<E>).size()

    fun removeFirstOrNull(): E {
        while (true) {
            val cur = `_cur$volatile` as LockFreeTaskQueueCore<E>
            val result = cur.removeFirstOrNull()
            // REMOVE_FROZEN is the only result that makes the loop retry on the next core; any
            // other result, including an empty result, is returned.
            if (result !== LockFreeTaskQueueCore.REMOVE_FROZEN) {
                return result as E
            }
            val next = cur.next()
            while (!UnsafeAccess.unsafe.compareAndSwapObject(this, CUR_OFFSET, cur, next) &&
                UnsafeAccess.unsafe.getObjectVolatile(this, CUR_OFFSET) === cur) {
            }
        }
    }

    companion object {
        /**
         * The field is looked up by this name, so renaming the property breaks the offset lookup.
         */
        @JvmField
        val CUR_OFFSET: Long = UnsafeAccess.unsafe.objectFieldOffset(
            LockFreeTaskQueue::class.java.getDeclaredField("_cur\$volatile"))
    }
}
