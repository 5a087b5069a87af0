/*
 * Runnable that carries two strings and a BundleResultCallback to the measurement service
 * connection taken from the service. run confirms it is on the worker and initialized, builds a
 * zzp app info with createAppInfo(false), and queues a MeasurementTask holding all of these to run
 * once the connection is up; the callback is not invoked here.
 */
package unnamed;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzp;

public final class MeasurementEventTask implements Runnable {
    public final BundleResultCallback callback;
    public final String firstValue;
    public final String secondValue;
    public final AppMeasurementDynamiteService service;

    public MeasurementEventTask(AppMeasurementDynamiteService appMeasurementDynamiteService, BundleResultCallback resultCallback2, String str, String str2) {
        this.callback = resultCallback2;
        this.firstValue = str;
        this.secondValue = str2;
        this.service = appMeasurementDynamiteService;
    }

    @Override
    public final void run() {
        MeasurementServiceConnection connection = this.service.e.q();
        // Both checks run before any app info is built or any task is queued.
        connection.checkOnWorker();
        connection.checkInitialized();
        zzp appInfo = connection.createAppInfo(false);
        connection.runWhenConnected(new MeasurementTask(connection, this.firstValue, this.secondValue, appInfo, this.callback));
    }
}
