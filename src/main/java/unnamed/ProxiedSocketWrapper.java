/*
 * A connection that opens plain socket streams and does its close and shutdown through the base
 * class, while holding three adapter objects given at construction. Each adapter is only ever
 * dereferenced with getClass(), so the overrides add nothing beyond a NullPointerException when
 * the adapter they touch is null. The real work comes from BaseClientConnection.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;

public final class ProxiedSocketWrapper extends BaseClientConnection {
    public final ThreadLocalSupplierAdapter shutdownTarget;
    public final ThreadLocalSupplierAdapter listenerTarget;
    public final ScopeHolder streamHolder;

    public ProxiedSocketWrapper(String streamName, ThreadLocalSupplierAdapter endpointA, ThreadLocalSupplierAdapter endpointB,
                ThreadLocalSupplierAdapter contextTarget, CharsetDecoder decoder, CharsetEncoder encoder,
                HttpMessageParser requestParser, HttpMessageParser responseParser,
                ExecutorFactory executor1, ResultFactory resultFactory
      ) {
        super(streamName, decoder, encoder, requestParser, responseParser, executor1, resultFactory);
        this.shutdownTarget = endpointA;
        this.listenerTarget = endpointB;
        // The context adapter is kept in a ScopeHolder instead of a field, and the stream methods
        // read it back with a cast.
        ScopeHolder sh = new ScopeHolder();
        sh.value = contextTarget;
        this.streamHolder = sh;
    }

    @Override
    public final void close() throws IOException {
        // The null check runs before super.close(), so a null shutdown adapter stops the close
        // from reaching the base class.
        shutdownTarget.getClass();
        super.close();
    }

    @Override
    public final InputStream openInputStream(Socket socket) throws IOException {
        InputStream inputStream = socket.getInputStream();
        ((ThreadLocalSupplierAdapter) this.streamHolder.value).getClass();
        return inputStream;
    }

    @Override
    public final OutputStream openOutputStream(Socket socket) throws IOException {
        OutputStream outputStream = socket.getOutputStream();
        ((ThreadLocalSupplierAdapter) this.streamHolder.value).getClass();
        return outputStream;
    }

    @Override
    public final void onSessionStart(ResponseWithBody response) {
        (this.listenerTarget).getClass();
    }

    @Override
    public final void onSessionEnd(HttpEntityEnclosingRequest request) {
        // Unlike onSessionStart, a null request skips the listener check.
        if (request != null) {
            (this.listenerTarget).getClass();
        }

    }

    @Override
    public final void shutdown() throws IOException {
        (this.shutdownTarget).getClass();
        super.shutdown();
    }
}
