/*
 * HTTP entity whose body is a string encoded to bytes once in the constructor. It uses the charset
 * from paramsBundle, or HttpCharsets.DEFAULT when that is null. The Content-Type header is the
 * text of paramsBundle.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

public class StringBodyEntity extends AbstractBodyEntity implements Cloneable {

    public final byte[] content;

    public StringBodyEntity(String str, ParamsBundle paramsBundle) throws UnsupportedCharsetException {
        HttpCoreUtils.checkNotNull(str, "Source string");
        Charset charset = paramsBundle.charset;
        // Encoding happens once, so every later read serves the same bytes.
        this.content = str.getBytes(charset == null ? HttpCharsets.DEFAULT : charset);
        this.contentType = new HeaderField("Content-Type", paramsBundle.toString());
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Object.clone is shallow, so a clone shares the same content array.
        return super.clone();
    }

    @Override
    public final InputStream getContent() throws IOException {
        // A new stream over the same array on each call is what makes the entity repeatable.
        return new ByteArrayInputStream(this.content);
    }

    @Override
    public final long getContentLength() {
        // Counts bytes, not characters: "é" in UTF-8 gives a length of 2.
        return this.content.length;
    }

    @Override
    public final boolean isRepeatable() {
        return true;
    }

    @Override
    public final boolean isStreaming() {
        return false;
    }

    @Override
    public final void writeTo(OutputStream outputStream) throws IOException {
        outputStream.write(this.content);
        outputStream.flush();
    }
}
