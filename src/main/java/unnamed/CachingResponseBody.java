package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Entity that hands out the content of another entity wrapped in a {@link LazyInputStream}.
 * It reports no content length and no content encoding.
 */
public final class CachingResponseBody extends DelegatingEntity {
    /**
     * Options passed to every LazyInputStream this entity creates.
     */
    public final StreamWrapper options;
    /**
     * Set on the first getContent call for streaming content and reused afterwards.
     */
    public LazyInputStream cachedStream;

    public CachingResponseBody(final MessageEntity orig, final StreamWrapper options) {
        super(orig);
        this.options = options;
    }

    @Override
    public long getContentLength() {
        // -1 reports an unknown length, so readers must read to end of stream.
        return -1;
    }

    @Override
    public HttpHeaderElements getContentEncoding() {
        return null;
    }

    @Override
    public InputStream getContent() throws IOException {
        // Non-streaming content gets a new wrapper on each call, so each caller reads its own
        // stream.
        if (!wrapped.isStreaming()) {
            final InputStream content = wrapped.getContent();
            return new LazyInputStream(content, options);
        } else {
            // Streaming content is wrapped once; later calls get the same stream.
            if (cachedStream == null) {
                final InputStream content = wrapped.getContent();
                cachedStream = new LazyInputStream(content, options);
            }
            return cachedStream;
        }
    }

    @Override
    public void writeTo(OutputStream output) throws IOException {
        // Goes through getContent, so for streaming content this closes the cached stream, and
        // later getContent calls return that same closed stream.
        InputStream input = getContent();
        try {
            byte[] buffer = new byte[2048];
            int bytesRead;
            while ((bytesRead = input.read(buffer)) != -1) {
                output.write(buffer, 0, bytesRead);
            }
        } finally {
            input.close();
        }
    }
}
