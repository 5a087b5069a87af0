/*
 * Runs a coroutine whose continuation may resume without a dispatcher, carrying thread-context
 * elements across that resume. The constructor adds UndispatchedMarker if it is missing and, when
 * uCont has no dispatcher, saves the context and the prior thread state in a per-thread slot.
 * afterResume restores and clears that slot, then resumes uCont with its context applied and
 * restores it afterwards, unless a nested completion already consumed it.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.ContinuationInterceptor

class UndispatchedCoroutine<T>(
    context: CoroutineContext,
    uCont: Continuation3<T>
) : ScopedCoroutine<T>(
    if (context[UndispatchedMarker] == null) context + UndispatchedMarker else context,
    uCont
) {

    @Volatile
    private var threadLocalIsSet = false
    val threadLocalContext = ThreadLocal<Pair2<CoroutineContext, Any?>>()

    init {
        // Without a dispatcher the continuation resumes in place, so the thread context is saved for later restore
        if (uCont.context[ContinuationInterceptor.Key] !is CoroutineDispatcher) {
            // Applying and immediately undoing the context only captures the prior state, which is
            // saved for afterResume to restore.
            val state = updateThreadContext(context, null)
            restoreThreadContext(context, state)
            saveThreadLocal(context, state)
        }
    }

    override fun afterResume(resumeState: Any?) {
        if (threadLocalIsSet) {
            val data = threadLocalContext.get()
            if (data != null) restoreThreadContext(data.first, data.second)
            threadLocalContext.remove()
        }

        val result = toResult(resumeState)
        val cont = uCont
        val context = cont.context
        val state = updateThreadContext(context, null)
        // NO_THREAD_ELEMENTS means the context has nothing to apply, so no completion is tracked
        // and the finally block always restores.
        val undispatchedCompletion = if (state !== NO_THREAD_ELEMENTS) updateUndispatchedCompletion(cont, context, state) else null
        try {
            cont.resumeWith(result)
        } finally {
            // Restoring again after a nested completion has already consumed its saved state would
            // restore the context twice.
            if (undispatchedCompletion == null || undispatchedCompletion.checkAndRemoveThreadLocal()) {
                restoreThreadContext(context, state)
            }
        }
    }

    /**
     * Clears the saved thread-local state; returns false when it was already consumed,
     * so the caller must not restore the context again.
     */
    fun checkAndRemoveThreadLocal(): Boolean {
        val isSet = threadLocalIsSet && threadLocalContext.get() == null
        threadLocalContext.remove()
        return !isSet
    }

    fun saveThreadLocal(context: CoroutineContext, oldValue: Any?) {
        threadLocalIsSet = true
        threadLocalContext.set(Pair2(context, oldValue))
    }
}
