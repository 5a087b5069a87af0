/*
 * Fetches user properties from a bound measurement service and hands them to a waiting thread
 * through result. The query inputs are fixed when the task is created. run sets result to the
 * service's answer, or to an empty list when the service is not connected or throws
 * RemoteException. It then wakes a thread waiting on result's monitor.
 */
package unnamed;

import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.measurement.internal.zzp;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class UserPropertiesTask implements Runnable {
    public final AtomicReference result;
    public final String packageName;
    public final String name;
    public final zzp metadata;
    public final boolean includeDeleted;
    public final MeasurementServiceConnection service;

    public UserPropertiesTask(MeasurementServiceConnection connection, AtomicReference atomicReference, String str, String str2, zzp zzp, boolean z) {
        this.service = connection;
        this.result = atomicReference;
        this.packageName = str;
        this.name = str2;
        this.metadata = zzp;
        this.includeDeleted = z;
    }

    @Override
    public final void run() {
        // notify needs result's monitor to be held, and a waiter must call wait on this same
        // object to be woken.
        synchronized (this.result) {
            try {
                IAppMeasurementService iAppMeasurementService = this.service.binder;
                if (iAppMeasurementService == null) {
                    // When not connected, the task logs and stores an empty list, so the waiter
                    // gets a list rather than null.
                    this.service.logger().error.log("(legacy) Failed to get user properties; not connected to service", null, this.packageName, this.name);
                    this.result.set(Collections.EMPTY_LIST);
                    return;
                }
                if (TextUtils.isEmpty(null)) {
                    AtomicReference atomicReference = this.result;
                    String str = this.packageName;
                    String str2 = this.name;
                    boolean z = this.includeDeleted;
                    zzp zzp = this.metadata;
                    atomicReference.set(iAppMeasurementService.queryUserProperties(str, str2, z, zzp));
                } else {
                    this.result.set(iAppMeasurementService.getUserProperties(null, this.packageName, this.name, this.includeDeleted));
                }
                // Runs only after a successful service call; both failure paths skip it.
                this.service.afterServiceCall();
            } catch (RemoteException e) {
                this.service.logger().error.log("(legacy) Failed to get user properties; remote exception", null, this.packageName, e);
                this.result.set(Collections.EMPTY_LIST);
            } finally {
                // The finally block wakes one waiter on every exit, including the early return
                // above.
                this.result.notify();
            }
        }
    }

}
