/*
 * Fetches conditional user properties from the bound measurement service on whatever thread runs
 * it. The result goes into a shared AtomicReference, which also serves as the monitor, so a thread
 * waiting on that reference is woken once a value is set. If no service is bound, or the remote
 * call throws RemoteException, the failure is logged and an empty list is published instead.
 */
package unnamed;

import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.measurement.internal.zzp;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class ConditionalPropertiesFetcher implements Runnable {
    public final zzp appInfo;
    public final AtomicReference result;
    public final String origin;
    public final String name;
    public final MeasurementServiceConnection measurement;

    public ConditionalPropertiesFetcher(
            MeasurementServiceConnection measurement,
            AtomicReference result,
            String packageName,
            String name,
            zzp appInfo
    ) {
        this.result = result;
        this.origin = packageName;
        this.name = name;
        this.appInfo = appInfo;
        this.measurement = measurement;
    }

    @Override
    public final void run() {
        // The monitor on result must be held for the notify in the finally block; calling notify
        // without it throws IllegalMonitorStateException.
        synchronized (result) {
            try {
                MeasurementServiceConnection connection = measurement;
                IAppMeasurementService service = connection.service;
                if (service == null) {
                    connection.logger().error.logWithValues("(legacy) Failed to get conditional properties; not connected to service", null, origin, name);
                    result.set(Collections.EMPTY_LIST);
                    return;
                }
                String appId = null;
                if (TextUtils.isEmpty(appId)) {
                    result.set(service.getConditionalUserProperties(origin, name, appInfo));
                } else {
                    result.set(service.getConditionalUserPropertiesForApp(appId, origin, name));
                }
                // Reached only after a remote call has returned; the not-connected path returns
                // before this and the RemoteException path skips it.
                connection.onServiceCallSucceeded();
            } catch (RemoteException e) {
                measurement.logger().error.logWithValues("(legacy) Failed to get conditional properties; remote exception", null, origin, e);
                result.set(Collections.EMPTY_LIST);
            } finally {
                // Runs on the early return and on the RemoteException path as well, so a waiter is
                // woken after an empty list has been set.
                result.notify();
            }
        }
    }
}
