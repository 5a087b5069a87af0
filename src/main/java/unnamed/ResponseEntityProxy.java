/*
 * Wraps a response entity so its connection is released once the content is written out, reaches
 * end of stream, or is consumed. getContent returns a stream wrapped with this proxy as its
 * watcher. Each path calls finishResponse, then releaseConnection in a finally, so release still
 * happens when closing or writing throws.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;

public final class ResponseEntityProxy extends EntityWrapper implements EofWatcher {
    public final ResourceReleaser connection;

    public ResponseEntityProxy(HttpEntity entity, ResourceReleaser connection) {
        super(entity);
        this.connection = connection;
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        try {
            wrappedEntity.writeTo(outstream);
            finishResponse();
        } finally {
            releaseConnection();
        }
    }

    @Override
    public void eofDetected(InputStream instream) throws IOException {
        try {
            instream.close();
            finishResponse();
        } finally {
            releaseConnection();
        }
    }

    public void releaseConnection() {
        if (connection != null) {
            connection.release();
        }
    }

    @Override
    public boolean isRepeatable() {
        // Not repeatable, since writing the content out releases the connection afterwards.
        return false;
    }

    @Override
    public InputStream getContent() throws IOException {
        return new WatchedInputStream(wrappedEntity.getContent(), this);
    }

    @Override
    public void consumeContent(InputStream instream) throws IOException {
        try {
            // Checked before closing, so a socket error is swallowed only when the connection was
            // absent or already closed.
            boolean isConnectionNotClosed = connection != null && !connection.closed;
            try {
                instream.close();
                finishResponse();
            } catch (SocketException ex) {
                if (isConnectionNotClosed) {
                    throw ex;
                }
            }
        } finally {
            releaseConnection();
        }
    }

    @Override
    public void releaseQuietly() throws IOException {
        releaseConnection();
    }

    public void finishResponse() throws IOException {
        if (connection != null) {
            try {
                // Only a delayed connection gets releaseResource; the finally still releases
                // whenever a connection exists.
                if (connection.delayed) {
                    connection.releaseResource();
                }
            } finally {
                releaseConnection();
            }
        }
    }

    @Override
    public String toString() {
        return "ResponseEntityProxy{" + wrappedEntity + '}';
    }
}
