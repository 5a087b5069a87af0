/*
 * Reads one status line from the input buffer and turns it into a ResponseHead carrying the
 * protocol version, status code, reason phrase and the default locale. End of stream raises
 * NoHttpResponseException.
 */
package unnamed;

import cz.msebera.android.httpclient.HttpException;
import cz.msebera.android.httpclient.NoHttpResponseException;
import cz.msebera.android.httpclient.ParseException;

import java.io.IOException;
import java.util.Locale;

public final class HeadResponseParser extends MessageParserBase<ResponseMessage> {
    public final StringTableHolder config;
    public final ow lineBuffer;

    public HeadResponseParser(ByteInputStream inbuffer, HeadLineParser parser, StringTableHolder config) {
        super(inbuffer, parser);
        // A null config falls back to the shared StringTableHolder.INSTANCE.
        this.config = config == null ? StringTableHolder.INSTANCE : config;
        this.lineBuffer = new ow(128);
    }

    @Override
    public final ResponseHead parseHead(ByteInputStream inbuffer) throws IOException, HttpException, ParseException {
        ow lineBuffer = this.lineBuffer;
        // Setting b to 0 reuses the same buffer for each response. After the read, b bounds the
        // cursor passed to the line parser.
        lineBuffer.b = 0;
        // A return of -1 from readInto means the stream ended before any line arrived.
        if(inbuffer.readInto(lineBuffer) != -1) {
            int length = lineBuffer.b;
            wn statusLine = lineParser.parseStatusLine(lineBuffer, new ParseCursor(0, length));
            this.config.getClass();
            Locale locale = Locale.getDefault();
            ResponseHead head = new ResponseHead();
            head.statusLine = statusLine;
            head.protocolVersion = statusLine.a;
            head.statusCode = statusLine.b;
            head.reasonPhrase = statusLine.c;
            head.locale = locale;
            return head;
        }

        throw new NoHttpResponseException("The target server failed to respond");
    }
}
