/*
 * Adapts two callbacks onto one stored target, which is cast on each call: onEvent treats it as a
 * MeasurementService and queues an EventDispatchTask, while onComplete treats it as a
 * CancellableContinuation and resumes it from a finished Task. A target of the wrong type for a
 * call fails with ClassCastException.
 */
package unnamed

import android.os.Bundle
import android.text.TextUtils

/**
 * Helper class, responsible for task forwarding
 */
class EventTaskForwarder(val target: Any) : EventListener3, OnCompleteListener<Any?> {
    override fun onEvent(appId: String?, eventName: String?, bundle: Bundle?) {
        val measurementService = target as MeasurementService
        // A null or empty appId cannot be dispatched, so only an error naming the event is logged,
        // and nothing is logged when there is no network service.
        if (TextUtils.isEmpty(appId)) {
            val networkService = measurementService.networkService
            if (networkService != null) {
                val networkLogger = networkService.logger
                NetworkService.checkInitialized(networkLogger)
                networkLogger.errorLogger.log(eventName, "AppId not known when logging event")
            }
        } else {
            measurementService.taskQueue().enqueue(EventDispatchTask(this, appId, eventName, bundle))
        }
    }

    override fun onComplete(task: Task<Any?>) {
        val cancellableContinuation = target as CancellableContinuation<Any?>
        val result = task.exception
        // The exception is checked first, so a task that has one always resumes with failure;
        // cancellation is checked only when there is none.
        if (result == null) {
            if (task.isCanceled) {
                cancellableContinuation.cancel(null)
            } else {
                val success = Result.success(task.result)
                cancellableContinuation.resumeWith(success)
            }
        } else {
            cancellableContinuation.resumeWith(Result.failure(result))
        }
    }
}
