package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * An entity that can be sent or received with an HTTP message.
 */
public interface HttpEntity {
    /**
     * Tells about chunked encoding for this entity.
     *
     * @return  {@code true} if chunked encoding is preferred for this
     *          entity, or {@code false} if it is not
     */
    boolean isChunked();

    /**
     * Tells about streaming entities.
     *
     * @return  {@code true} if the entity content is streamed,
     *          {@code false} otherwise
     */
    boolean isStreaming();

    /**
     * Returns an input stream for reading the entity content.
     *
     * @return content stream of the entity.
     *
     * @throws IOException
     *          if the stream could not be created
     *
     * @throws UnsupportedOperationException if entity does not provide a stream
     */
    InputStream getContent() throws IOException, UnsupportedOperationException;

    /**
     * Declared long so lengths above Integer.MAX_VALUE bytes can be reported.
     */
    long getContentLength();

    HttpHeaderElements getContentType();

    HttpHeaderElements getContentEncoding();

    boolean isRepeatable();

    /**
     * Any I/O failure while writing the content surfaces as an IOException.
     */
    void writeTo(final OutputStream ostream) throws IOException;
}
