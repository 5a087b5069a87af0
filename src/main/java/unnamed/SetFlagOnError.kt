package unnamed

import java.io.IOException

class SetFlagOnError(@JvmField val target: ChannelState) : Lambda(1), DatabaseFunction<Any, Any> {
    override fun invoke(error: Any): Any {
        // Any argument that is not an IOException throws ClassCastException here.
        error as IOException
        Bytes.EMPTY
        // Always returns Unit after marking the channel failed.
        target.failed = true
        return Unit
    }
}
