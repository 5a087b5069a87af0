/*
 * Runs each read and close of the inner source between enter and exit of one AsyncTimeout, and
 * turns a passed deadline into its timeout exception.
 */
package unnamed

import java.io.IOException

/**
 * Source that applies [timeout] to reads from and closing of [source].
 */
class TimeoutSource(@JvmField val timeout: AsyncTimeout, @JvmField val source: InputSource) : Source {
    override fun close() {
        timeout.enter()
        try {
            try {
                source.close()
            } catch (e: IOException) {
                // exit() returning true means the deadline passed, so the IOException becomes the
                // cause of a timeout exception.
                throw if (timeout.exit()) timeout.newTimeoutException(e) else e
            }
        } catch (e: Throwable) {
            timeout.exit()
            throw e
        }
        // Even a successful close is reported as a timeout once the deadline has passed.
        if (timeout.exit()) {
            throw timeout.newTimeoutException(null)
        }
    }

    override fun read(sink: Buffer, byteCount: Long): Long {
        timeout.enter()
        val read: Long
        try {
            try {
                read = source.read(sink, byteCount)
            } catch (e: IOException) {
                throw if (timeout.exit()) timeout.newTimeoutException(e) else e
            }
        } catch (e: Throwable) {
            timeout.exit()
            throw e
        }
        if (timeout.exit()) {
            throw timeout.newTimeoutException(null)
        }
        return read
    }

    override fun timeout(): Timeout {
        return timeout
    }

    override fun toString(): String {
        return "AsyncTimeout.source($source)"
    }
}
