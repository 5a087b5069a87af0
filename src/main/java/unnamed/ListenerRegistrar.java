/*
 * Contract for registering a result callback to run on a given executor, or for adding a listener
 * directly.
 */
package unnamed;

import java.util.concurrent.Executor;

public interface ListenerRegistrar {
    void addListenerOnExecutor(Executor executor, ResultCallback resultCallback);

    void addListener(SyncListener listener);
}
