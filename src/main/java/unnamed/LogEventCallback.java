/*
 * Queued remote call that logs a named event, with its origin and parameter bundle, to the
 * measurement service.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

public final class LogEventCallback extends AdExposureStub.AdExposureStubBase {
    public final AdExposureStub service;
    public final Bundle eventParams;
    public final String eventOrigin;
    public final String eventName;
    public final boolean includeInternal;

    public LogEventCallback(AdExposureStub measurementService, String eventOrigin, String eventName, Bundle eventParams, boolean includeInternal) {
        measurementService.super(true);
        this.eventOrigin = eventOrigin;
        this.eventName = eventName;
        this.eventParams = eventParams;
        this.includeInternal = includeInternal;
        this.service = measurementService;
    }

    @Override // unnamed.AdExposureStub.AdExposureStubBase
    public final void execute() throws RemoteException {
        // timestamp is inherited from AdExposureStubBase. The remote service must be non-null when
        // execute runs, and the fifth argument is always true.
        long timestamp = this.timestamp;
        MeasurementService2 measurementService2 = this.service.remoteService;
        Checks.checkNotNull(measurementService2);
        measurementService2.logEvent(this.eventOrigin, this.eventName, this.eventParams, this.includeInternal, true, timestamp);
    }
}
