/*
 * Runs each submitted task immediately and synchronously on the calling thread.
 */
package unnamed

import java.util.concurrent.Executor

object DirectExecutor : Executor {
    override fun execute(r: Runnable) {
        r.run()
    }
}
