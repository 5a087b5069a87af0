/*
 * Closeable connection with state queries, a timeout setter and a shutdown that can throw
 * IOException.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

public interface ConnectionChannel extends Closeable {
    boolean isConnected();

    boolean isOpen();

    void setTimeout(int i);

    void shutdown() throws IOException;
}
