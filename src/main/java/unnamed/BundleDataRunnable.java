/*
 * Runs a data-bundling request for one app id on the measurement worker. After the thread and
 * initialization checks it tests whether the service is available. It then either answers the
 * callback at once with an empty byte array or forwards the request to the service connection.
 */
package unnamed;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzbh;

public final class BundleDataRunnable implements Runnable {
    public final zzbh params;
    public final String appId;
    public final BundleResultCallback callback;
    public final AppMeasurementDynamiteService service;

    public BundleDataRunnable(AppMeasurementDynamiteService service, BundleResultCallback callback, zzbh params, String appId) {
        this.callback = callback;
        this.params = params;
        this.appId = appId;
        this.service = service;
    }

    @Override
    public final void run() {
        MeasurementServiceConnection conn = this.service.e.getServiceConnection();
        conn.checkOnWorkerThread();
        conn.checkInitialized();
        MeasurementUtils utils = conn.getUtils();
        int version = com.google.android.gms.common.a.b.b(((MeasurementHost) utils.host).context, 12451000);
        BundleResultCallback callback = this.callback;
        // Any non-zero result from the availability check takes this path.
        if (version != 0) {
            conn.getLogger().warn.log("Not bundling data. Service unavailable or out of date");
            // The callback is still answered here, with zero bytes.
            conn.getUtils().sendBytes(callback, new byte[0]);
        } else {
            conn.runOnService(new BundleDataRequest(conn, this.params, this.appId, callback));
        }
    }
}
