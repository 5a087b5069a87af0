package unnamed

import java.util.concurrent.locks.LockSupport

/**
 * Unparks the waiting thread on completion, unless completion happens on that thread.
 */
internal class ThreadResumer<in T>(
  context: ExecutionContext,
  private val waitingThread: Thread,
  val resumeHandle: ResumeHandle
) : ResumerBase<T>(context, true) {

  override fun onCompletion(result: Any?) {
    val currentThread = Thread.currentThread()
    // Completion on the waiting thread itself needs no unpark.
    if (currentThread != waitingThread) {
      LockSupport.unpark(waitingThread)
    }
  }
}
