/*
 * Runs on the measurement worker thread and asks the referrer client for data about one package,
 * sending a bundle that carries only the package name. A null reply is logged as a warning and an
 * exception as an error, so neither stops the run. After either outcome the worker-thread check is
 * repeated, and the method then always ends by throwing IllegalStateException.
 */
package unnamed;

import android.os.Bundle;

public final class InstallReferrerTask implements Runnable {
    public final BundleService referrerClient;
    public final ReferrerTask task;

    public InstallReferrerTask(ReferrerTask referrerTask, BundleService bundleService, ReferrerTask referrerTask2) {
        this.referrerClient = bundleService;
        this.task = referrerTask;
    }

    @Override
    public final void run() {
        ReferrerTask task = this.task;
        ReferrerService service = task.service;
        String packageName = task.packageName;
        BundleService referrerClient = this.referrerClient;
        MeasurementRuntime runtime = service.runtime;
        WorkScheduler scheduler = runtime.scheduler;
        ServiceLog serviceLogger = runtime.serviceLogger;
        // The scheduler must be initialized and the caller must already be on its worker thread
        // before the exchange.
        MeasurementRuntime.checkInitialized(scheduler);
        scheduler.checkOnWorkerThread();
        Bundle bundle = new Bundle();
        bundle.putString("package_name", packageName);
        try {
            // A null reply is only logged, and control carries on to the final check.
            if (referrerClient.exchange(bundle) == null) {
                MeasurementRuntime.checkInitialized(serviceLogger);
                serviceLogger.logger.warn("Install Referrer Service returned a null response");
            }
        } catch (Exception e) {
            MeasurementRuntime.checkInitialized(serviceLogger);
            serviceLogger.logger.error(e.getMessage(), "Exception occurred while retrieving the Install Referrer");
        }
        // Reads the scheduler from the runtime again rather than reusing the earlier local.
        WorkScheduler scheduler2 = runtime.scheduler;
        MeasurementRuntime.checkInitialized(scheduler2);
        scheduler2.checkOnWorkerThread();
        // This path is not supported on the client side.
        throw new IllegalStateException("Unexpected call on client side");
    }
}
