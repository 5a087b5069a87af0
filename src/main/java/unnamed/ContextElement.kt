package unnamed

/**
 * Base class for context elements: folding visits the element itself, and the
 * remaining context operations delegate to the default element implementations.
 */
@Suppress("unused")
public abstract class ContextElement(
    final override val key: CoroutineContext.Key<*>,
) : CoroutineContext.Element2 {
    /**
     * A single element is its own whole context, so the fold calls operation exactly once, on
     * this.
     */
    final override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element2) -> R): R =
        operation(initial, this)

    /**
     * fold, plus and key are final. Subclasses may override only get and minusKey.
     */
    final override fun plus(context: CoroutineContext): CoroutineContext =
        CoroutineContext.Element2.Default.plus(this, context)

    override operator fun <E : CoroutineContext.Element2> get(key: CoroutineContext.Key<E>): E? =
        CoroutineContext.Element2.Default.get(this, key)

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext =
        CoroutineContext.Element2.Default.minusKey(this, key)
}
