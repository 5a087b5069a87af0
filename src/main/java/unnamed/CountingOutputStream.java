/*
 * Wraps another output stream and keeps a running total of the bytes passed to each write
 * overload. It adds to the total and then forwards the bytes unchanged to the wrapped stream.
 */
package unnamed;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A class used for counting the number of bytes written.
 */
public final class CountingOutputStream extends FilterOutputStream {
    /**
     * Running total of bytes requested. It is increased before the delegate write, so it also
     * counts bytes whose write then throws.
     */
    public long bytesWritten;

    public CountingOutputStream(final OutputStream out) {
        super(out);
    }

    @Override
    public final void write(int oneByte) throws IOException {
        bytesWritten++;
        out.write(oneByte);
    }

    @Override
    public final void write(byte[] b) throws IOException {
        bytesWritten += b.length;
        out.write(b);
    }

    @Override
    public final void write(byte[] b, int off, int len) throws IOException {
        bytesWritten += len;
        out.write(b, off, len);
    }
}
