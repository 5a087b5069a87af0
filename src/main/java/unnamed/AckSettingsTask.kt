/*
 * Writes a ping frame with the values 2 and 0 through the connection's writer, and closes the
 * connection with PROTOCOL_ERROR if writing fails.
 */
package unnamed

import java.io.IOException

class AckSettingsTask(
    name: String,
    @JvmField val connection: Http2Connection
) : NamedRunnable(name, true) {
    override fun execute(): Long {
        try {
            connection.writer.ping(2, 0, false)
        } catch (e: IOException) {
            connection.close(ErrorCode.PROTOCOL_ERROR, ErrorCode.PROTOCOL_ERROR, e)
        }

        return -1L
    }

}
