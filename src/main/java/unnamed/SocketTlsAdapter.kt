/*
 * Abstracts TLS support for sockets: it matches a socket and checks availability, then configures
 * hostname and protocol extensions and reads back the selected protocol.
 */
package unnamed

import java.io.IOException
import javax.net.ssl.SSLSocket

interface SocketTlsAdapter {
    fun matchesSocket(sslSocket: SSLSocket): Boolean

    fun isSupported(): Boolean

    fun getSelectedProtocol(sslSocket: SSLSocket): String?

    @Throws(IOException::class)
    fun configureTlsExtensions(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    )
}
