/*
 * InputStream view over a ByteInputStream session buffer. Both read methods delegate to the buffer
 * until close is called; after that they return -1 without touching the buffer. available reports
 * the buffer's length only when the buffer is a SizedBuffer, and 0 otherwise.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class SessionInputStream extends InputStream {
    public final ByteInputStream inputBuffer;
    public boolean closed = false;

    public SessionInputStream(ByteInputStream sessionBuffer) {
        HttpCoreUtils.checkNotNull(sessionBuffer, "Session input buffer");
        this.inputBuffer = sessionBuffer;
    }

    @Override
    public final int available() throws IOException {
        ByteInputStream sessionInputBuffer = this.inputBuffer;
        if (sessionInputBuffer instanceof SizedBuffer) {
            return ((SizedBuffer) sessionInputBuffer).length();
        }
        return 0;
    }

    @Override
    public final void close() throws IOException {
        // Only sets the flag: the underlying buffer is not closed and stays usable by whoever else
        // holds it.
        this.closed = true;
    }

    @Override
    public final int read() throws IOException {
        if (this.closed) {
            return -1;
        }
        return this.inputBuffer.read();
    }

    @Override
    public final int read(byte[] b, int off, int len) throws IOException {
        if (this.closed) {
            return -1;
        }
        return this.inputBuffer.read(b, off, len);
    }
}
