/*
 * Deferred call that ends exposure for one ad unit on the owning stub's measurement service, read
 * when execute runs.
 */
package unnamed;

import android.os.RemoteException;

public final class EndAdExposureCall extends AdExposureStub.AdExposureStubBase {
    public final String adUnitId;

    public final AdExposureStub service;

    public EndAdExposureCall(AdExposureStub adExposureStub, String str) {
        adExposureStub.super(true);
        this.adUnitId = str;
        this.service = adExposureStub;
    }

    @Override // unnamed.AdExposureStub.AdExposureStubBase
    public final void execute() throws RemoteException {
        MeasurementService2 measurementService2 = this.service.measurementService;
        Preconditions.checkNotNull(measurementService2);
        // timestamp is inherited from AdExposureStubBase and is not supplied to this constructor.
        measurementService2.endAdUnitExposure(this.adUnitId, this.timestamp);
    }
}
