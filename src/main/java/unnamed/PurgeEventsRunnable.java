/*
 * Runs a batched purge on the measurement service's worker thread after its initialization and
 * start checks. The purge targets either everything older than a configured age or the one app id
 * read from the metadata. Batches repeat while purgeBatch returns true and the configured limit
 * isn't reached. An optional follow-up callback runs afterwards.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzp;

public final class PurgeEventsRunnable implements Runnable {
    public final Repository2 service;
    public final zzp appMetadata;

    public PurgeEventsRunnable(Repository2 service, zzp appMetadata) {
        this.appMetadata = appMetadata;
        this.service = service;
    }

    @Override
    public final void run() {
        MeasurementService measurementService = this.service.measurementService;
        measurementService.checkInitialized();
        measurementService.getScheduler().checkOnWorkerThread();
        measurementService.checkStarted();
        zzp metadata = this.appMetadata;
        Preconditions.checkNotNull(metadata);
        String appId = metadata.a;
        // Required to be non-empty even in the age-based mode, where it isn't passed to
        // purgeBatch.
        Preconditions.checkNotEmpty(appId);
        if (measurementService.getConfig().isEnabled(null, ConfigFlags.PURGE_ENABLED)) {
            boolean purgeByAge = measurementService.getConfig().isEnabled(null, ConfigFlags.PURGE_BY_AGE);
            int i = 0;
            // purge in batches until nothing is left or the batch limit is reached
            if (purgeByAge) {
                measurementService.getClock().getClass();
                long currentTimeMillis = System.currentTimeMillis();
                int maxBatches = measurementService.getConfig().getInt(null, ConfigFlags.PURGE_MAX_BATCHES);
                measurementService.getConfig();
                // Cutoff example: with now at 1,000,000 ms and a max age of 600,000 ms, each batch
                // purges with cutoff 400,000.
                long cutoff = currentTimeMillis - ConfigFlags.PURGE_MAX_AGE.get(null).longValue();
                for (; i < maxBatches && measurementService.purgeBatch(cutoff, null); i++) {
                }
            } else {
                measurementService.getConfig();
                long maxBatches = ConfigFlags.PURGE_APP_MAX_BATCHES.get(null).intValue();
                // App mode passes 0 as the cutoff plus the app id; with a limit of 3, at most
                // three batches run, and fewer if one returns false.
                for (; i < maxBatches && measurementService.purgeBatch(0L, appId); i++) {
                }
            }
            if (measurementService.getConfig().isEnabled(null, ConfigFlags.PURGE_FOLLOW_UP)) {
                measurementService.onPurgeComplete();
            }
        }
    }
}
