/*
 * Sends one user property over a measurement service connection when run, and drops it with a
 * logged error if the service api is missing.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzok;
import com.google.android.gms.measurement.internal.zzp;

public final class SetUserPropertyRunnable implements Runnable
{
    public final zzp userProperty;
    public final boolean clearValue;
    public final zzok propertyValue;
    public final MeasurementServiceConnection service;
    
    public SetUserPropertyRunnable (final MeasurementServiceConnection service, final zzp userProperty, final boolean clearValue, final zzok propertyValue) {
        this.userProperty = userProperty;
        this.clearValue = clearValue;
        this.propertyValue = propertyValue;
        this.service = service;
    }
    
    @Override
    public final void run() {
        final MeasurementServiceConnection service = this.service;
        final MeasurementServiceApi serviceApi = service.serviceApi;
        // The service api is read when the task runs; if it is null at that point, the data is
        // discarded and afterServiceCall is not reached.
        if (serviceApi == null) {
            service.getLog().errorChannel.log("Discarding data. Failed to set user property");
            return;
        }
        // When clearValue is true, null is sent in place of the stored value.
        service.sendUserProperty(serviceApi, this.clearValue ? null : this.propertyValue, this.userProperty);
        service.afterServiceCall();
    }
}
