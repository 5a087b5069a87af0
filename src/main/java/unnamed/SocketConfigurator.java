/*
 * Applies HTTP parameter values to a raw socket: TCP_NODELAY is on unless configured off, the read
 * timeout defaults to 0, and linger is changed only when a value is configured.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;

@Deprecated
public final class SocketConfigurator {

    public final ThreadLocalSupplierAdapter log = new ThreadLocalSupplierAdapter(SocketConfigurator.class);
    public final SchemeRegistry2 connectionConfig;

    public SocketConfigurator(SchemeRegistry2 connectionConfig) {
        this.connectionConfig = connectionConfig;
    }

    public static void configureSocket(Socket socket, HttpParameters httpParameters) throws IOException {
        socket.setTcpNoDelay(httpParameters.getBoolean("http.tcp.nodelay", true));
        socket.setSoTimeout(httpParameters.getInt(0, "http.socket.timeout"));
        // The default of -1 means unset and leaves linger untouched; 0 turns linger off, and a
        // positive value such as 5 turns it on with that many seconds.
        int linger = httpParameters.getInt(-1, "http.socket.linger");
        if (linger >= 0) {
            socket.setSoLinger(linger > 0 ? true : false, linger);
        }
    }
}
