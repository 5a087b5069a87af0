/*
 * Queued remote call that reports a data collection failure to the measurement service, with the
 * caught exception attached.
 */
package unnamed;

import android.os.RemoteException;

public final class HealthDataErrorCallback extends AdExposureStub.AdExposureStubBase {
    public final AdExposureStub service;
    public final Exception exception;

    public HealthDataErrorCallback(AdExposureStub measurementService, Exception exception) {
        measurementService.super(false);
        this.service = measurementService;
        this.exception = exception;
    }

    @Override // unnamed.AdExposureStub.AdExposureStubBase
    public final void execute() throws RemoteException {
        MeasurementService2 measurementService2 = this.service.remoteService;
        // The remote service must be bound by the time execute runs, because checkNotNull rejects
        // a null one; the two trailing wrappers carry no value.
        Checks.checkNotNull(measurementService2);
        measurementService2.logHealthData(5, "Error with data collection. Data lost.", new ActivityWrapper<>(this.exception), new ActivityWrapper<>(null), new ActivityWrapper<>(null));
    }
}
