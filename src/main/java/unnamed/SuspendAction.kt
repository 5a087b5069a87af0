package unnamed

/**
 * Contravariant in T, so an action for a supertype accepts subtype values.
 */
interface SuspendAction<in T> {
	/**
	 * Handles value passed to [SuspendAction].
	 */
	fun run(value: T, continuation: Continuation3): Any?
}
