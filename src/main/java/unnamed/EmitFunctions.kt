/*
 * Holds SuspendAction.emit as a Function3 of receiver, value and Continuation, the shape a suspend
 * function reference takes on the JVM.
 */
package unnamed

import kotlin.coroutines.Continuation

@JvmField
val emitFunction = SuspendAction<Any?>::emit as Function3<SuspendAction<Any?>, Any?, Continuation<Unit>, Any?>
