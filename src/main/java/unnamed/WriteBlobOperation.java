/*
 * HTTP message writer that formats a message's body as one line into the inherited line buffer and
 * writes that line to the output buffer.
 */
package unnamed;

import java.io.IOException;

public final class WriteBlobOperation extends HttpMessageWriter {

    public WriteBlobOperation(SessionBuffer sessionBuffer) {
        super(sessionBuffer);
    }

    @Override
    public final void write(ParamStore message) throws IOException {
        // The message must be a ResponseWithBody, or the cast throws ClassCastException.
        var body = ((ResponseWithBody) message).getBody();
        final CharArrayBuffer buffer = this.lineBuffer;
        // The body is formatted into the same buffer that writeLine then sends.
        LineFormatter.formatLine(buffer, body);
        outputBuffer.writeLine(buffer);
    }
}
