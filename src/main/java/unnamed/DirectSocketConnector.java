/*
 * Creates plain java.net sockets and connects them straight to the remote address. createSocket
 * returns an unconnected socket, and connectSocket binds it to the local address when one is given
 * and then connects it with the given timeout.
 */
package unnamed;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public final class DirectSocketConnector implements SocketConnector {

    public static final DirectSocketConnector INSTANCE = new DirectSocketConnector();

    @Override
    public Socket createSocket() throws IOException {
        return new Socket();
    }

    @Override
    public Socket connectSocket(
            int connectTimeout, Socket socket, TargetHost host, InetSocketAddress remoteAddress,
            InetSocketAddress localAddress, AttributeStore context) throws IOException {
        if (localAddress != null) {
            socket.bind(localAddress);
        }
        try {
            socket.connect(remoteAddress, connectTimeout);
        } catch (final IOException ex) {
            // The socket is closed here so that a failed connect does not leave it open, and the
            // caller gets only the connect exception.
            try {
                socket.close();
            } catch (final IOException ignore) {
                // failure to close is ignored, the connect error is rethrown
            }
            throw ex;
        }
        return socket;
    }
}
