/*
 * Groups providers and data objects for a service, and closes its database store on close.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.util.concurrent.Executor;

public final class ServiceHolder implements Closeable {
    public Provider2<PersistenceStore> databaseProvider;
    public BoundQuery dataStore;
    public Provider2 clientProvider;
    public Provider2<Clock> schedulerProvider;
    public Provider2<Executor> ioExecutorProvider;
    public ScopeHolder configuration;

    /**
     * Only the database provider's value is closed, after a cast to ClosablePersistenceStore; the
     * other members are left as they are.
     */
    @Override
    public final void close() throws IOException {
        ((ClosablePersistenceStore) databaseProvider.get()).close();
    }

}
