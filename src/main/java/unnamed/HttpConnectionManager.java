/*
 * Manages pooled client connections. connect opens a socket for a pool entry's connection,
 * markReusable flags the entry's slot as having a complete route, and release hands the slot back
 * to the pool, keeping it for reuse only if the connection is still open and that flag is set.
 * Each of these methods locks the PoolEntry while reading its slot, and release clears the slot,
 * so calling connect or markReusable on a released entry throws ConnectionShutdownException.
 * Socket factories come from the context's registry or the one given to the constructor, and
 * shutdown stops the pool once, however often it is called.
 */
package unnamed;

import cz.msebera.android.httpclient.conn.ConnectTimeoutException;
import cz.msebera.android.httpclient.conn.HttpHostConnectException;
import cz.msebera.android.httpclient.conn.UnsupportedSchemeException;
import cz.msebera.android.httpclient.impl.conn.ConnectionShutdownException;

import java.util.concurrent.ConcurrentHashMap;

import java.io.Closeable;
import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NoRouteToHostException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class HttpConnectionManager implements Closeable {
    public final ThreadLocalSupplierAdapter logger;
    public final RequestTask pool;
    public final RouteRegistry routes;
    public final ConnectionSettings config;
    public final AtomicBoolean shutdownFlag;

    /**
     * The registry passed here becomes the default socket-factory lookup for connect, and the
     * pool's factory shares this manager's route registry.
     */
    public HttpConnectionManager(final SocketFactoryRegistry registry) {
        final ConnectionSettings settings = new ConnectionSettings(registry);
        this.logger = new ThreadLocalSupplierAdapter(HttpConnectionManager.class);
        this.routes = new RouteRegistry();
        this.pool = new RequestTask(new ConnectionFactory(this.routes));
        this.pool.requestParams = new ThreadLocalSupplierAdapter(RequestTask.class);
        this.pool.timeoutMillis = 5000;
        this.config = settings;
        this.shutdownFlag = new AtomicBoolean(false);
    }

    /**
     * Tries each address the connect host resolves to, in order, with a new socket each time, and
     * returns on the first success. A failure on any address but the last just moves on, so only
     * the last address's failure reaches the caller.
     */
    public final void connect(final PoolEntry poolEntry, final HttpRoute route, final int connectTimeout, final ProcessingContext processingContext) throws IOException {
        HttpCoreUtils.checkNotNull(route, "HTTP route");
        final ManagedConnection managedConnection;
        // A null slot means the entry was already released, since release sets it to null.
        synchronized (poolEntry) {
            final ConnectionRef connectionRef = PoolEntry.state(poolEntry).slot;
            if (connectionRef == null) {
                throw new ConnectionShutdownException();
            }
            managedConnection = (ManagedConnection) connectionRef.connection;
        }
        // When the route has a proxy, the socket goes to the proxy, and the proxy's scheme and
        // host pick the factory and the addresses.
        final HttpHost target = ((route.getProxyHost() != null) ? route.getProxyHost() : route.targetHost);
        final InetAddress localAddress = route.localAddress;
        final InetSocketAddress localAddress2 = (localAddress != null) ? new InetSocketAddress(localAddress, 0) : null;
        if (this.routes.configMap.get(target) == null) {}
        // A registry set on the context under this attribute takes precedence over the
        // constructor's registry. A scheme with no factory in the chosen registry fails with
        // UnsupportedSchemeException.
        final SocketFactoryLookup attribute = (SocketFactoryLookup) processingContext.getAttribute("http.socket-factory-registry");
        final SocketFactory socketFactory = (SocketFactory) ((attribute == null) ? (SocketFactoryRegistry) this.config.defaultRegistry : attribute).lookup(target.schemeName);
        if (socketFactory == null) {
            throw new UnsupportedSchemeException(target.schemeName + " protocol is not supported");
        }
        final InetAddress[] allByName = InetAddress.getAllByName(target.hostName);
        final int addr = SchemeRegistry.resolvePort(target);
        for (int i = 0; i < allByName.length; ++i) {
            final InetAddress address = allByName[i];
            final boolean last = (i == allByName.length - 1);
            final Socket value = socketFactory.createSocket();
            value.setSoTimeout(0);
            value.setReuseAddress(false);
            value.setTcpNoDelay(true);
            value.setKeepAlive(false);
            // The unconnected socket is handed to trackSocket first, and on success the socket
            // returned by connectSocket is handed over again.
            managedConnection.trackSocket(value);
            final InetSocketAddress value2 = new InetSocketAddress(address, addr);
            try {
                managedConnection.trackSocket(socketFactory.connectSocket(connectTimeout, value, target, value2, localAddress2, processingContext));
                return;
            }
            catch (SocketTimeoutException cause) {
                if (last) {
                    throw new ConnectTimeoutException(cause, target, allByName);
                }
                continue;
            }
            catch (ConnectException cause2) {
                if (!last) {
                    continue;
                }
                // A message of exactly "Connection timed out" is reported as a timeout. Otherwise
                // the error names the host, the address list and the cause's message, or says
                // refused when the cause has no message.
                if ("Connection timed out".equals(cause2.getMessage())) {
                    throw new ConnectTimeoutException(cause2, target, allByName);
                }
                final HttpHostConnectException cause3 = new HttpHostConnectException("Connect to " + target.toHostString() + ((allByName.length > 0) ? (" " + Arrays.asList(allByName)) : "") + ((cause2.getMessage() != null) ? (" failed: " + cause2.getMessage()) : " refused"));
                cause3.initCause(cause2);
                throw cause3;
            }
            catch (NoRouteToHostException cause4) {
                if (!last) {
                    continue;
                }
                throw cause4;
            }
        }
    }

    /**
     * Detaches the slot under the entry's lock, so a second release finds null and returns without
     * touching the pool.
     */
    public final void release(final PoolEntry poolEntry, final Object state, final long n, final TimeUnit tunit) {
        synchronized (poolEntry) {
            final PoolEntry proxy = PoolEntry.state(poolEntry);
            final PoolSlot slot = proxy.slot;
            proxy.slot = null;
            if (slot == null) {
                return;
            }
            final ClientConnection managedConnection = (ManagedConnection) slot.connection;
            try {
                if (managedConnection.isOpen()) {
                    TimeUnit tunit2;
                    // A null unit means n is read as milliseconds.
                    if (tunit == null) {
                        tunit2 = TimeUnit.MILLISECONDS;
                    } else {
                        tunit2 = tunit;
                    }
                    slot.state = state;
                    slot.updateExpiry(n, tunit2);
                    this.logger.getClass();
                }
            }
            finally {
                this.pool.release(slot, managedConnection.isOpen() && slot.routeComplete);
                this.logger.getClass();
            }
        }
    }

    /**
     * Sets the routeComplete flag that release checks. It needs a live slot, so calling it after
     * release throws ConnectionShutdownException.
     */
    public final void markReusable(final PoolEntry poolEntry, final HttpRoute route) throws IOException {
        HttpCoreUtils.checkNotNull(route, "HTTP route");
        synchronized (poolEntry) {
            final PoolSlot slot = PoolEntry.state(poolEntry).slot;
            if (slot == null) {
                throw new ConnectionShutdownException();
            }
            slot.routeComplete = true;
        }
    }

    @Override
    public final void close() {
        this.shutdown();
    }

    @Override
    public final void finalize() throws Throwable {
        try {
            this.shutdown();
        } finally {
            super.finalize();
        }
    }

    /**
     * compareAndSet lets only the first caller shut the pool down, and both close and finalize end
     * up here. An IOException from the pool is ignored.
     */
    public final void shutdown() {
        if (this.shutdownFlag.compareAndSet(false, true)) {
            this.logger.getClass();
            try {
                this.pool.shutdown();
            } catch (IOException ex) {}
        }
    }

    /**
     * Builds a new ProxiedSocketWrapper per route from the shared ConnectionDefaults. Each is
     * named "http-outgoing-" plus the next global counter value, for example "http-outgoing-7"
     * when the counter holds 7.
     */
    public static final class ConnectionFactory {
        public final ConnectionDefaults connectionConfig;
        public final RouteRegistry routes;

        public ConnectionFactory(final RouteRegistry routeRegistry) {
            this.routes = routeRegistry;
            this.connectionConfig = ConnectionDefaults.INSTANCE;
        }

        public final ProxiedSocketWrapper createConnection(final HttpRoute httpRoute) throws IOException {
            RouteConfig routeConfig = null;
            if (httpRoute.getProxyHost() != null) {
                routeConfig = this.routes.routeMap.get(httpRoute.getProxyHost());
            }
            if (routeConfig == null) {
                // the looked-up configuration is not used; the defaults below apply
                final RouteConfig routeConfig2 = this.routes.routeMap.get(httpRoute.targetHost);
            }
            final ConnectionDefaults connectionConfig = this.connectionConfig;
            connectionConfig.getClass();
            return new ProxiedSocketWrapper("http-outgoing-" + Long.toString(ConnectionDefaults.COUNTER.getAndIncrement()), connectionConfig.bufferSize, connectionConfig.fragmentSizeHint, connectionConfig.messageConstraints, null, null, connectionConfig.incomingStrategy, connectionConfig.outgoingStrategy, connectionConfig.requestWriterFactory, connectionConfig.responseParserFactory);
        }
    }

    /**
     * Per-host concurrent maps: connect reads configMap with the connect host, and
     * createConnection reads routeMap with the proxy or target host.
     */
    public static final class RouteRegistry {
        public final ConcurrentHashMap<HttpHost, SocketPool> configMap;
        public final ConcurrentHashMap<HttpHost, RouteConfig> routeMap;

        public RouteRegistry() {
            this.routeMap = new ConcurrentHashMap<HttpHost, RouteConfig>();
            this.configMap = new ConcurrentHashMap<HttpHost, SocketPool>();
        }
    }
}
