/*
 * Singleton exposing DEFAULT_SLOT as 0; its init block runs once, on first access.
 */
package unnamed

object ThreadLocalSlots {

    init {
        val threadLocals = arrayOfNulls<ThreadLocal<Any?>>(4)
        for (i in 0 until threadLocals.size) {
            threadLocals[i] = ThreadLocal()
        }
    }

    const val DEFAULT_SLOT = 0
}
