/*
 * Byte source read one byte at a time, into an array range, or into a LineBuffer.
 */
package unnamed;

import java.io.IOException;

public interface ByteInputStream {
    int read() throws IOException;

    int read(byte[] buffer, int offset, int length) throws IOException;

    int readInto(LineBuffer lineBuffer) throws IOException;
}
