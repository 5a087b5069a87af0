/*
 * A coroutine context element with a shared INSTANCE, where fold, plus, get and minusKey all hand
 * their work to the shared defaults on CoroutineContext.Element.
 */
package unnamed

// An element that serves as its own key.
class EmptyContext : CoroutineContext.Element, CoroutineContext.Key<EmptyContext> {

    /**
     * Because the element is the whole context, operation runs exactly once, on initial and this
     * element.
     */
    override fun <R> fold(initial: R, operation: TwoArgFunction<R, CoroutineContext.Element, R>): R {
        return operation.invoke(initial, this)
    }

    override fun plus(context: CoroutineContext): CoroutineContext {
        return CoroutineContext.Element.defaults.plus(this, context)
    }

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        return CoroutineContext.Element.defaults.get(this, key)
    }

    override val key: CoroutineContext.Key<*>
        get() = this

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        return CoroutineContext.Element.defaults.minusKey(this, key)
    }

    companion object {
        @JvmField
        val INSTANCE: EmptyContext = EmptyContext()
    }
}
