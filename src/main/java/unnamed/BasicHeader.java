/*
 * Wraps one raw header line held in a CharArrayBuffer and splits it at its first colon into a name
 * and a value offset. The constructor does all the upfront parsing. getValue and getElements read
 * the same shared buffer again from valueStart on each call.
 */
package unnamed;

import cz.msebera.android.httpclient.ParseException;

import java.io.Serializable;

public final class BasicHeader implements CompletionSource, Cloneable, Serializable {
    public final CharArrayBuffer buffer;
    public final String name;
    public final int valueStart;

    public BasicHeader(CharArrayBuffer charArrayBuffer) throws ParseException {
        HttpCoreUtils.checkNotNull(charArrayBuffer, "Char array buffer");
        // Character code 58 is ':'. Only the first colon splits, so "Host: a:b" gives colon 4,
        // name "Host" and valueStart 5.
        int colon = charArrayBuffer.indexOf(58, 0, charArrayBuffer.length);
        if (colon == -1) {
            throw new ParseException("Invalid header: ".concat(charArrayBuffer.toString()));
        }
        // The name is taken untrimmed, so "Host :x" yields "Host ". A line starting with ':' gives
        // an empty name and is rejected below.
        String headerName = charArrayBuffer.substring(0, colon);
        if (headerName.length() == 0) {
            throw new ParseException("Invalid header: ".concat(charArrayBuffer.toString()));
        }
        this.buffer = charArrayBuffer;
        this.name = headerName;
        this.valueStart = colon + 1;
    }

    /**
     * Returns the value offset, one past the colon, rather than a count of elements.
     */
    @Override // unnamed.CompletionSource
    public final int getCount() {
        return this.valueStart;
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares this header's buffer.
     */
    @Override // java.lang.Object
    public final Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override // unnamed.CompletionSource
    public final CharArrayBuffer getDetails() {
        return this.buffer;
    }

    @Override // unnamed.CompletionSource
    public final NameValuePair[] getElements() throws ParseException {
        CharArrayBuffer charArrayBuffer = this.buffer;
        // The cursor spans the whole buffer but starts at valueStart, so parsing skips the name
        // and colon.
        ParseCursor cursor = new ParseCursor(0, charArrayBuffer.length);
        cursor.updatePosition(this.valueStart);
        return HeaderValueParser.INSTANCE.parseElements(charArrayBuffer, cursor);
    }

    @Override // unnamed.CompletionSource
    public final String getName() {
        return this.name;
    }

    @Override // unnamed.CompletionSource
    public final String getValue() {
        int start = this.valueStart;
        CharArrayBuffer charArrayBuffer = this.buffer;
        // Surrounding whitespace is trimmed, so "Host:  a.b " gives "a.b".
        return charArrayBuffer.substring(start, charArrayBuffer.length).trim();
    }

    public final String toString() {
        return this.buffer.toString();
    }
}
