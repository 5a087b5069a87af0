package unnamed;

import cz.msebera.android.httpclient.HttpException;

import java.io.IOException;

/**
 * Abstract HTTP message writer. Subclasses have to implement the method {@link #writeHeadLine(ParamStore)}
 * to write out the 'head line' of the HTTP message to the underlying data stream.
 *
 * @param <T> the type of message written by this writer
 */
public abstract class HttpMessageWriter<T extends ParamStore> {
    /**
     * Shared by every writeMessage call: each non-preformatted header and the closing empty line
     * are built in it. One writer should therefore not write two messages at the same time.
     */
    public final CharArrayBuffer lineBuffer;
    public final SessionOutputBuffer2 sessionBuffer;

    @Deprecated
    public HttpMessageWriter(
        SessionOutputBuffer buffer) {
        this.sessionBuffer = buffer;
        // Starts at 128 chars. A longer header grows it through ensureCapacity, and the larger
        // size is kept for later headers.
        this.lineBuffer = new CharArrayBuffer(128);
    }

    public HttpMessageWriter(final SessionOutputBuffer2 sessionBuffer) {
        this.sessionBuffer = sessionBuffer;
        this.lineBuffer = new CharArrayBuffer(128);
    }

    /**
     * Writes the first line of the HTTP message to the session buffer.
     *
     * @param message   the message whose first line is to be written.
     *
     * @throws IOException in case of an I/O error.
     */
    public abstract void writeHeadLine(final T message) throws IOException;

    /**
     * Writes the HTTP message to the output session buffer using the following sequence of actions:
     *
     * <ol>
     *     <li>
     *         Writes the first line of the message.
     *         See {@link #writeHeadLine(ParamStore)}.
     *     </li>
     *     <li>
     *         Writes out the header fields.
     *         See {@link SessionOutputBuffer2#writeLine(CharArrayBuffer)}.
     *     </li>
     *     <li>
     *         Writes an empty line to the session buffer marking the end of the message head.
     *     </li>
     * </ol>
     *
     * @param message the message to be written
     *
     * @throws IOException in case of an I/O error.
     * @throws HttpException in case of HTTP protocol violation.
     */
    public final void writeMessage(final T message) throws IOException, HttpException {
        // Write the head line
        writeHeadLine(message);
        // Write the headers
        HeaderIterator2 it = message.getRoot();
        while (it.hasNext()) {
            HttpHeaderElements h1 = it.nextHeader();
            // A null header fails here. The head line and the earlier headers are already in the
            // session buffer by then.
            ArgChecks.notNull(h1, "Header");
            CharArrayBuffer h2;
            if (h1 instanceof PreformattedHeader) {
                // Already formatted headers are written from their own buffer
                h2 = ((PreformattedHeader) h1).getBuffer();
            } else {
                h2 = this.lineBuffer;
                // Reset the length but keep the capacity, so the previous header's text is
                // overwritten rather than appended to.
                h2.len = 0;
                String name = h1.getName();
                String value = h1.getValue();
                // Room for name, ": " and value. For example, "Host" and "example.org" need 4 + 2
                // + 11 = 17. A null value gives "Name: " with nothing after it.
                int capacity = name.length() + 2;
                if (value != null) {
                    capacity += value.length();
                }
                h2.ensureCapacity(capacity);
                h2.append(name);
                h2.append(": ");
                if (value != null) {
                    h2.append(value);
                }
            }
            this.sessionBuffer.writeLine(h2);
        }
        // Mark the end of the head
        this.lineBuffer.len = 0;
        // The zero-length line written here is the empty line that ends the message head.
        this.sessionBuffer.writeLine(this.lineBuffer);
    }

}
