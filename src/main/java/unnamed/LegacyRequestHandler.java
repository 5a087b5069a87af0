/*
 * Formats a request line for output: handle casts the message to ResponseWithBody, formats its
 * body into the inherited lineBuffer, then writes that buffer through outputBuffer.writeLine.
 */
package unnamed;

import java.io.IOException;

@Deprecated
public final class LegacyRequestHandler extends MessageWriter {
    public LegacyRequestHandler(final LineOutput buffer) {
        super(buffer);
    }

    @Override
    public final void handle(final ParamStore message) throws IOException {
        RequestLine request = ((ResponseWithBody) message).getBody();

        CharArrayBuffer charArrayBuffer = this.lineBuffer;
        RequestLineFormat.format(charArrayBuffer, request);
        outputBuffer.writeLine(charArrayBuffer);
    }
}
