/*
 * Callable that ensures the holder's measurement service is initialized, passes its data store to
 * requireComponent, then returns that store's lookup of the query string given at construction.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class QueryTask implements Callable {
    public final String query;
    public final MeasurementServiceHolder database;

    public QueryTask(MeasurementServiceHolder database, String query) {
        this.query = query;
        this.database = database;
    }

    @Override
    public final Object call() throws Exception {
        MeasurementService service = database.service;
        service.ensureInitialized();
        DataStore dataStore = service.dataStore;
        MeasurementService.requireComponent(dataStore);
        return dataStore.lookup(this.query);
    }
}
