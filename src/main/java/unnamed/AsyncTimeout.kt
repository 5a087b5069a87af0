package unnamed

/**
 * This timeout uses a background thread to take action exactly when the timeout occurs.
 *
 * Subclasses should override [timedOut] to take action when the timeout
 * elapses. This method will be invoked by a shared watchdog thread so it should not do any
 * long-running operations. Otherwise we risk starving other timeouts from being triggered.
 */
open class AsyncTimeout : Timeout() {
    /**
     * True if this node is currently in the queue.
     */
    @JvmField
    var inQueue = false

    /**
     * The next node in the linked list.
     */
    @JvmField
    var next: AsyncTimeout? = null

    /**
     * The `System.nanoTime()` when a timeout will be triggered.
     */
    @JvmField
    var timeoutAt: Long = 0

    /**
     * Invoked by the watchdog thread when the time between calls to [enter]
     * and [exit] has exceeded the timeout.
     */
    open fun timedOut() {}

    /**
     * Inserts this node into the watchdog queue, starting the watchdog thread if needed.
     */
    fun enter() {
        val timeoutNanos = timeoutNanos
        val hasDeadline = hasDeadline
        if (timeoutNanos == 0L && !hasDeadline) {
            return  // No timeout and no deadline? Don't bother with synchronization.
        }
        synchronized(AsyncTimeout::class.java) {
            // A node may sit in the queue only once; each enter needs a matching exit before the
            // next enter.
            if (inQueue) {
                throw IllegalStateException("Unbalanced enter/exit")
            }
            inQueue = true
            if (head == null) {
                // The head is a sentinel that never times out. The watchdog starts with it and
                // clears it when it exits.
                head = AsyncTimeout()
                WatchdogThread("Okio Watchdog").start()
            }
            val now = System.nanoTime()
            timeoutAt = if (timeoutNanos != 0L && hasDeadline) {
                // Compute the earliest event; either timeout or deadline. Because nanoTime can wrap
                // around, minOf() is undefined if absolute values are compared.
                now + minOf(timeoutNanos, deadlineNanoTime() - now)
            } else if (timeoutNanos != 0L) {
                now + timeoutNanos
            } else if (hasDeadline) {
                deadlineNanoTime()
            } else {
                throw AssertionError()
            }
            // Ordering compares time remaining from now, not absolute timeoutAt, so it stays
            // correct when nanoTime wraps.
            val remainingNanos = timeoutAt - now

            // Insert the node in sorted order.
            var prev = head!!
            while (true) {
                val following = prev.next
                // For nodes due in 5 s and 9 s, a node due in 7 s goes between them. Equal
                // remaining times go after existing nodes.
                if (following == null || remainingNanos < following.timeoutAt - now) {
                    break
                }
                prev = following
            }
            next = prev.next
            prev.next = this
            if (prev === head) {
                (AsyncTimeout::class.java as Object).notify() // Wake up the watchdog when inserting at the front.
            }
        }
    }

    /**
     * Returns true if the timeout occurred.
     */
    fun exit(): Boolean {
        synchronized(AsyncTimeout::class.java) {
            // Returns false for an exit without a matching enter, or for a node that had no
            // timeout.
            if (!inQueue) return false
            inQueue = false

            // Remove the node from the linked list.
            var prev = head
            while (prev != null) {
                if (prev.next === this) {
                    prev.next = next
                    next = null
                    return false
                }
                prev = prev.next
            }

            // Didn't find the node in the queue. We presumably timed-out!
            return true
        }
    }

    class WatchdogThread (
        name: String?
    ) : Thread(name) {
        init {
            isDaemon = true
        }

        /**
         * Loops until takeNext returns the sentinel, then clears head and ends. A later enter
         * starts a new thread.
         */
        override fun run() {
            while (true) {
                try {
                    var timedOut: AsyncTimeout? = null
                    synchronized(AsyncTimeout::class.java) {
                        timedOut = TimeoutQueue.takeNext()
                        // Checked under the lock, so enter cannot add a node between the idle
                        // check and the clearing of head.
                        if (timedOut === head) {
                            head = null
                            return
                        }
                    }

                    // Close the timed out node.
                    timedOut?.timedOut()
                } catch (ignored: InterruptedException) {
                }
            }
        }
    }

    companion object {
        /**
         * 60 seconds in nanoseconds, matching the 60000 ms wait in takeNext.
         */
        const val IDLE_TIMEOUT_NANOS = 60000000000L

        /**
         * The watchdog thread processes a linked list of pending timeouts, sorted in the order to be
         * triggered. This class synchronizes on AsyncTimeout.class. This lock guards the queue.
         *
         * Head's 'next' points to the first element of the linked list. The first element can be
         * this sentinel element when the queue is empty. In that case, 'head.next == null'.
         *
         * If a watchdog thread is running but is idle, head's 'next' element will be null. It will
         * eventually time out.
         */
        @JvmField
        var head: AsyncTimeout? = null // Guarded by AsyncTimeout.class!
    }

    class TimeoutQueue {
        companion object {
            /**
             * Removes and returns the node at the head of the list, waiting for it to time out if
             * necessary. This returns null if the situation is ambiguous: the node at the head was
             * claimed but the head has since changed.
             */
            @JvmStatic
            @Throws(InterruptedException::class)
            fun takeNext(): AsyncTimeout? {
                // Must be called holding the AsyncTimeout class lock, which wait releases while
                // sleeping.
                val node = head!!.next

                // If the queue is empty, wait until it's not.
                if (node == null) {
                    val startNanos = System.nanoTime()
                    (AsyncTimeout::class.java as Object).wait(60000L)
                    return if (head!!.next == null && System.nanoTime() - startNanos >= IDLE_TIMEOUT_NANOS) head else null // The idle timeout elapsed.
                }
                val waitNanos = node.timeoutAt - System.nanoTime()

                // The head of the queue hasn't timed out yet. Await that.
                if (waitNanos > 0) {
                    // Splits, for example, 2,500,000 ns into wait(2, 500000).
                    val waitMillis = waitNanos / 1000000L
                    (AsyncTimeout::class.java as Object).wait(waitMillis,
                        (waitNanos - waitMillis * 1000000L).toInt())
                    // The head may have changed while waiting, so null makes the caller loop and
                    // look again.
                    return null
                }

                // The head of the queue has timed out. Remove it.
                head!!.next = node.next
                node.next = null
                return node
            }
        }
    }
}
