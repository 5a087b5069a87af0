/*
 * Sends a measurement-enabled request to a bound measurement service, logging the failure when
 * there is none.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzp;

public final class SetMeasurementEnabledTask implements Runnable {
    public final zzp request;
    public final MeasurementServiceConnection serviceOwner;

    public SetMeasurementEnabledTask(MeasurementServiceConnection owner, zzp request) {
        this.request = request;
        this.serviceOwner = owner;
    }

    @Override
    public final void run() {
        zzp request = this.request;
        MeasurementServiceConnection serviceOwner = this.serviceOwner;
        // The service is read at run time, not when the task is built, so a connection lost in
        // between is logged rather than called.
        IAppMeasurementService service = serviceOwner.service;
        if (service == null) {
            serviceOwner.getLog().error.log("Failed to send measurementEnabled to service");
        } else {
            try {
                service.sendMeasurementEnabled(request);
                // Called only after a successful send; a RemoteException is logged and this step
                // is skipped.
                serviceOwner.onServiceCallCompleted();
            } catch (RemoteException exception) {
                serviceOwner.getLog().error.logWithArg(exception, "Failed to send measurementEnabled to the service");
            }
        }
    }
}
