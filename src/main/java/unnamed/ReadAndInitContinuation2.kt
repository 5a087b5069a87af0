package unnamed

class ReadAndInitContinuation2(@JvmField val store: DataStoreCore<Any?>, completion: Continuation3<Any?>?): Continuation3<Any?>(
    completion) {
    var dataStore: DataStoreCore<Any?>? = null
    var result: Any? = null
    var label = 0
    /**
     * Keeps the resumed result and sets the sign bit of label before re-entering
     * readAndInitOrPropagateAndThrowFailure with this continuation.
     */
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or java.lang.Integer.MIN_VALUE
        return store.readAndInitOrPropagateAndThrowFailure(this)
    }
}
