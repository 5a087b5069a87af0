/*
 * Runnable that carries out one of two deferred jobs, picked by kind, casting owner and target to
 * the types that job needs. The metadata job readies the service before passing it the zzp
 * metadata. The config job looks up a value for the current app id and flag, and does so under the
 * monitor of the AtomicReference it fills, so a thread blocked in wait on that same reference can
 * read the result once notified.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzp;

import java.util.concurrent.atomic.AtomicReference;

public final class BackgroundTask implements Runnable {
    // 0: hands the app metadata to the service; otherwise stores a config value and wakes the waiting thread
    public final int kind;
    public final Object owner;
    public final Object target;

    public BackgroundTask(int kind, Object owner, Object target) {
        this.kind = kind;
        this.target = target;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Repository2 repository = ((Repository2) owner);
                MeasurementService measurementService = repository.service;
                // Runs before handleAppMetadata so the service is prepared when it receives the
                // metadata.
                measurementService.ensureReady();
                zzp metadata = (zzp) target;
                measurementService.handleAppMetadata(metadata);
                break;
            }
            default: {
                AtomicReference lock = (AtomicReference) target;
                // Holding the reference's monitor is required for the notify in the finally block;
                // without it notify throws IllegalMonitorStateException.
                synchronized (lock) {
                    // The notify sits in finally, so a waiter is woken even if the lookup throws,
                    // though the reference then keeps its previous value.
                    try {
                        AtomicReference atomicReference = (AtomicReference) target;
                        NetworkService networkService = (NetworkService) ((ServiceHolder) owner).value;
                        MeasurementConfig config = networkService.config;
                        String packageName = networkService.getIdManager().getAppId();
                        ConfigFlags flag = ConfigFlags.TARGET_FLAG;
                        atomicReference.set(config.getValue(packageName, flag));
                    } finally {
                        ((AtomicReference) target).notify();
                    }
                }
            }
        }
    }
}
