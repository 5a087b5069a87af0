package unnamed;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Creates sockets and connects them.
 */
public interface SocketConnectionFactory {

	/**
	 * Creates a new socket.
	 *
	 * @return a new socket
	 * @throws IOException if an I/O error occurs while creating the socket
	 */
	Socket createSocket() throws IOException;

	/**
	 * Connects a socket.
	 *
	 * @param connectTimeout connect timeout
	 * @param sock           the socket to connect
	 * @param host           the target host
	 * @param remoteAddress  the remote address to connect to
	 * @param localAddress   the local address to connect from
	 * @param context        the context for connecting
	 * @return the connected socket
	 * @throws IOException if an I/O error occurs during connecting
	 */
	Socket connectSocket(
			int connectTimeout,
			Socket sock,
			TargetHost host,
			InetSocketAddress remoteAddress,
			InetSocketAddress localAddress,
			AttributeStore context)
			throws IOException;

}
