/*
 * HTTP status line made of a protocol version, a status code and an optional reason phrase. The
 * constructor checks that the version is not null and the code is not negative. toString renders
 * the version, a space, the code, a space, and then the phrase if there is one.
 */
package unnamed;

import java.io.Serializable;

public final class StatusLine implements Cloneable, Serializable {
    public final String reasonPhrase;
    public final int statusCode;
    public final ProtocolVersion protocolVersion;

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public final int getStatusCode() {
        return this.statusCode;
    }

    @Override
    public final String toString() {
        CharArrayBuffer charArrayBuffer = new CharArrayBuffer(64);
        String str = this.reasonPhrase;
        // The capacity asked for is the phrase length plus 13, or 13 with no phrase; "OK" gives
        // 15, which is below the initial 64.
        charArrayBuffer.ensureCapacity(str != null ? str.length() + 13 : 13);
        LineFormatter.appendProtocolVersion(charArrayBuffer, this.protocolVersion);
        charArrayBuffer.appendChar(' ');
        charArrayBuffer.append(Integer.toString(this.statusCode));
        charArrayBuffer.appendChar(' ');
        // With a null phrase the text still ends in the space after the code.
        if (str != null) {
            charArrayBuffer.append(str);
        }
        return charArrayBuffer.toString();
    }

    public StatusLine(ProtocolVersion protoversion, int statusCode, String reasonPhrase) {
        HttpCoreUtils.checkNotNull(protoversion, "Version");
        this.protocolVersion = protoversion;
        HttpCoreUtils.checkNotNegative(statusCode, "Status code");
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
    }
}
