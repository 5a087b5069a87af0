/*
 * Wraps a request message so that every header, entity and parameter call goes straight to the
 * delegate, while close releases the connection through the releaser. At construction, a streaming
 * entity is replaced with a ResponseEntityProxy that holds the same releaser. The releaser can be
 * null. In that case the entity is left as it is and close does nothing.
 */
package unnamed;

import java.io.IOException;

public final class HttpResponseProxy implements HttpResponseWrapper {
    public final HttpEntityEnclosingRequest delegate;
    public final ResourceReleaser connectionReleaser;

    public HttpResponseProxy(HttpEntityEnclosingRequest delegate, ResourceReleaser connectionReleaser) {
        this.delegate = delegate;
        this.connectionReleaser = connectionReleaser;
        HttpEntity e = delegate.getEntity();
        // The entity is wrapped only when it exists, is streaming, and a releaser is present.
        if (e != null && e.isStreaming() && connectionReleaser != null)
            delegate.setEntity(new ResponseEntityProxy(e, connectionReleaser));
    }

    @Override
    public final void setHeaders(HttpHeaderElements[] headers) {
        delegate.setHeaders(headers);
    }

    @Override
    public final HttpHeaderElements[] getHeaders(String name) {
        return delegate.getHeaders(name);
    }

    @Override
    public final StatusLine getRequestParams() {
        return this.delegate.getRequestParams();
    }

    @Override
    public final void addHeader(HttpHeaderElements header) {
        delegate.addHeader(header);
    }

    @Override
    public final void addHeader(String name, String value) {
        delegate.addHeader(name, value);
    }

    @Override
    public final void removeHeaders(String name) {
        delegate.removeHeaders(name);
    }

    @Override
    public final boolean containsHeader(String name) {
        return delegate.containsHeader(name);
    }

    @Override
    public final HttpHeaderElements getFirstHeader(String name) {
        return delegate.getFirstHeader(name);
    }

    @Override
    public final HttpHeaderElements[] getAllHeaders() {
        return delegate.getAllHeaders();
    }

    @Override
    public final HttpEntity getEntity() {
        // Returns the delegate's entity, which is the wrapping proxy if the constructor replaced
        // it.
        return this.delegate.getEntity();
    }

    @Override
    public final void setHeader(String name, String value) {
        delegate.setHeader(name, value);
    }

    @Override
    public final void setEntity(HttpEntity he) {
        // An entity set here is stored as given, without the releaser wrapper.
        delegate.setEntity(he);
    }

    @Override
    public final HeaderGroup2 getHeaderGroup() {
        return delegate.getHeaderGroup();
    }

    @Override
    public final void close() throws IOException {
        // With no releaser, close does nothing.
        if (this.connectionReleaser != null) {
            this.connectionReleaser.release();
        }

    }

    @Override
    @Deprecated
    public final HttpParams getParams() {
        return this.delegate.getParams();
    }

    @Override
    public final HeaderIterator2 headerIterator(String name) {
        return delegate.headerIterator(name);
    }

    @Override
    public final HeaderIterator2 headerIterator() {
        return delegate.headerIterator();
    }

    @Override
    @Deprecated
    public final void setParams(HttpParams params) {
        delegate.setParams(params);
    }

    @Override
    public final String toString() {
        // The text shows only the delegate's own toString inside the braces.
        return "HttpResponseProxy{" + this.delegate + '}';
    }
}
