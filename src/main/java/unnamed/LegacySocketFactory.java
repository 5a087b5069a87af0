/*
 * Deprecated socket factory contract: create a socket from connection parameters, connect a socket
 * to a tagged and a plain socket address, and report whether a socket is secure.
 */
package unnamed;

import cz.msebera.android.httpclient.conn.ConnectTimeoutException;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

@Deprecated
public interface LegacySocketFactory {
    Socket connectSocket(Socket socket, TaggedSocketAddress taggedSocketAddress, InetSocketAddress inetSocketAddress, ConnectionParams params) throws IOException, UnknownHostException, ConnectTimeoutException;

    Socket createSocket(ConnectionParams params) throws IOException;

    boolean isSecure(Socket socket) throws IllegalArgumentException;
}
