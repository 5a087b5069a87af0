/*
 * Coroutine context element for a task's lifecycle. It can be started, cancelled with a cause and
 * queried for its state, and it can take children and completion or cancellation handlers that
 * return handles for later disposal.
 */
package unnamed

import kotlin.Unit
import kotlin.jvm.functions.Function1

import java.util.concurrent.CancellationException

public interface TaskState : CoroutineContext.Element {
    
    public companion object Key : CoroutineContext.Key<TaskState>

    public val isActive: Boolean

    public val isCancelled: Boolean

    public fun start(): Boolean

    public val cancellationException: CancellationException

    public fun registerHandler(onCancelling: Boolean, invokeImmediately: Boolean, handler: CompletionHandler): DisposableHandle

    public fun attachChild(child: ChildJob): ChildHandle

    public fun cancel(cause: CancellationException)

    public fun onCompletion(handler: Function1<Throwable, Unit>): DisposableHandle
}
