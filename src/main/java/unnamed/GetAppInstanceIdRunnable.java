/*
 * Gets the app instance identifier from the measurement service and passes it to a callback. It
 * checks analytics-storage consent first. When consent is denied, it clears the cached identifier
 * in both the identity store and the config and does not ask the service. A non-null identifier
 * from the service is cached in those same two places. The finally block always delivers result,
 * which is null when consent is denied, no service is bound or the remote call fails.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzp;

public final class GetAppInstanceIdRunnable implements Runnable {
    public final zzp appInfo;
    public final BundleResultCallback listener;
    public final MeasurementServiceConnection measurement;

    public GetAppInstanceIdRunnable(MeasurementServiceConnection measurement, zzp appInfo, BundleResultCallback listener) {
        this.appInfo = appInfo;
        this.listener = listener;
        this.measurement = measurement;
    }

    @Override
    public final void run() {
        String result = null;
        zzp appInfo = this.appInfo;
        final BundleResultCallback listener = this.listener;
        MeasurementServiceConnection connection = this.measurement;
        try {
            try {
                if (!connection.config().consent().isGranted(ConsentState.Type.ANALYTICS_STORAGE)) {
                    connection.logger().verbose.log("Analytics storage consent denied; will not get app instance id");
                    connection.appIdentity().setCachedAppInstanceId(null);
                    connection.config().appInstanceId.set(null);
                    return;
                }
                IAppMeasurementService service = connection.service;
                if (service == null) {
                    connection.logger().error.log("Failed to get app instance id");
                    return;
                }
                result = service.getAppIdentifier(appInfo);
                // A null reply leaves any identifier already cached in place.
                if (result != null) {
                    connection.appIdentity().setCachedAppInstanceId(result);
                    connection.config().appInstanceId.set(result);
                }
                connection.onServiceCallSucceeded();
            } catch (RemoteException e) {
                connection.logger().error.logWithValue(e, "Failed to get app instance id");
            }
        } finally {
            // The listener always receives the result, null on every failure path
            connection.utils().sendString(result, listener);
        }
    }
}
