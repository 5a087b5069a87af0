/*
 * Callback that casts its argument to IOException, marks the target ChannelState as failed, and
 * returns Unit.
 */
package unnamed

import kotlin.Unit
import kotlin.jvm.functions.Function1

import java.io.IOException

class SetFlagOnError(@JvmField val target: ChannelState) : Lambda(1), Function1<Any, Any> {
    override fun invoke(error: Any): Any {
        error as IOException
        Bytes.EMPTY
        target.failed = true
        return Unit
    }
}
