/*
 * Keeps the state of a suspended emit call on a collector and resumes it by calling emit again
 * with null and itself.
 */
package unnamed

/**
 * Continuation of [GuardedFlowCollector.emit] used by dropWhile.
 */
class DropWhileEmitContinuation(
    private val collector: GuardedFlowCollector<Any?>,
    completion: Continuation3,
) : Continuation3(completion) {
    var upstream: GuardedFlowCollector<*>? = null
    var value: Any? = null
    var result: Any? = null
    var label = 0
    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        // Sets the top bit and keeps the lower bits.
        this.label = label or Int.MIN_VALUE
        return collector.emit(null, this)
    }
}
