/*
 * Drops values while transform returns true. From the first false onward, it sets the shared flag
 * and passes that value and every later one downstream.
 */
package unnamed

internal class GuardedFlowCollector<T>(
	val state: FlagHolder,
	val downstream: SuspendAction<T>,
	val transform: Transform
) : SuspendAction<T> {
	override suspend fun emit(value: T) {
		// Once the flag is set, transform is no longer called.
		if (state.flag)
			downstream.emit(value)
		else
			if (!transform(value)) {
				state.flag = true
				downstream.emit(value)
			}
	}
}
