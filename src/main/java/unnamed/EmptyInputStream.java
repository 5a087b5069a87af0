/*
 * Acts as an InputStream with no content. Every read returns -1, skip and available return 0, and
 * close, mark and reset do nothing, so the stateless EMPTY instance can be shared.
 */
package unnamed;

import java.io.InputStream;

public final class EmptyInputStream extends InputStream {
    public static final EmptyInputStream EMPTY = new EmptyInputStream();

    @Override
    public int available() {
        return 0;
    }

    public void close() {
    }

    public void mark(int readLimit) {
    }

    public boolean markSupported() {
        // Reporting mark support is consistent because the position never moves.
        return true;
    }

    public int read(byte[] b) {
        return -1;
    }

    public long skip(long n) { return 0L; }

    public void reset() { }

    public int read() {
        return -1;
    }

    public int read(byte[] b, int off, int len) {
        return -1;
    }
}
