/*
 * Wraps an HTTP request entity and passes every call to it, while recording whether writeTo has
 * been called. isRequestRepeatable uses that flag to decide whether a request may be sent again. A
 * proxy not yet written counts as repeatable even when the entity it wraps is not.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ProxyRequestEntity implements HttpEntity {
    public final HttpEntity delegate;
    /**
     * Set before delegating in writeTo, so it stays true even if the write fails partway.
     */
    public boolean written = false;

    public ProxyRequestEntity(HttpEntity httpEntity) {
        this.delegate = httpEntity;
    }

    // A proxied entity counts as repeatable until it has been written once.
    public static boolean isRequestRepeatable(ResponseWithBody responseWithBody) {
        // Anything that is not a ManagedConnection2 is treated as repeatable, and so is one with
        // no entity.
        if (!(responseWithBody instanceof ManagedConnection2)) {
            return true;
        }
        HttpEntity entity = ((ManagedConnection2) responseWithBody).getConnection();
        // A proxy that has already been written falls through to its own isRepeatable, which asks
        // the wrapped entity; any other entity answers for itself.
        return (entity == null || ((entity instanceof ProxyRequestEntity) && !((ProxyRequestEntity) entity).written)) ? true : entity.isRepeatable();
    }

    @Override
    public final InputStream getContent() throws IOException, IllegalStateException {
        return this.delegate.getContent();
    }

    @Override
    public final long getContentLength() {
        return this.delegate.getContentLength();
    }

    @Override
    public final HttpHeaderElements getContentType() {
        return this.delegate.getContentType();
    }

    @Override
    public final boolean isRepeatable() {
        return this.delegate.isRepeatable();
    }

    @Override
    public final boolean isStreaming() {
        return this.delegate.isStreaming();
    }

    @Override
    public final String toString() {
        return "RequestEntityProxy{" + this.delegate + '}';
    }

    @Override
    public final void writeTo(OutputStream outstream) throws IOException {
        this.written = true;
        this.delegate.writeTo(outstream);
    }

    @Override
    public final HttpHeaderElements getContentEncoding() {
        return this.delegate.getContentEncoding();
    }

    @Override
    public final boolean isChunked() {
        return this.delegate.isChunked();
    }
}
