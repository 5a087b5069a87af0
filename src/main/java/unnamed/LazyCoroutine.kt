/*
 * Passes its context and active flag unchanged to AbstractCoroutine.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

open class LazyCoroutine<T>(
    context: CoroutineContext, active: Boolean
) : AbstractCoroutine<T>(context, active)
