package unnamed;

import java.io.IOException;

/**
 * A {@code Flushable} is a destination of data that can be flushed.
 */
public interface Flushable {

    /**
     * Flushes this {@code Flushable}.
     *
     * @throws IOException
     *             If an I/O error occurs
     */
    void flush() throws IOException;
}
