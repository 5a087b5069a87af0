/*
 * Forwards a cancellation cause to its ErrorHandler at most once. onCancelled atomically swaps the
 * volatile flag from 0 to 1 through Unsafe, and only the call that wins that swap invokes
 * handleError.
 */
package unnamed

class SingleInvokeHandler(
    @JvmField val handler: ErrorHandler) : BaseStateHolder2()
{
    // Only accessed through Unsafe, looked up by its field name
    @Volatile
    private var `_invoked$volatile`: Int = 0

    override fun onCancelled(cause: Throwable?) {
        if (UnsafeAccess.unsafe.compareAndSwapInt(
                this,
                INVOKED_OFFSET,
                0,
                1
            )
        ) {
            handler.handleError(cause)
        }
    }

    companion object {
        @JvmField
        val INVOKED_OFFSET = UnsafeAccess.unsafe.objectFieldOffset(
            SingleInvokeHandler::class.java.getDeclaredField("_invoked\$volatile")
        )
    }
}
