/*
 * Task that, when executed, reports to the owner's measurement service that exposure of the given
 * ad unit began, using the timestamp kept by the base task.
 */
package unnamed;

import android.os.RemoteException;

public final class AdExposureCallback extends AdExposureStub.AdExposureStubBase {
    public final String adUnitId;
    public final AdExposureStub owner;

    public AdExposureCallback(AdExposureStub adExposureStub, String str) {
        // Qualified super call, so the base inner class is tied to this owner instance.
        adExposureStub.super(true);
        this.adUnitId = str;
        this.owner = adExposureStub;
    }

    @Override
    public final void execute() throws RemoteException {
        MeasurementService2 service = this.owner.service;
        // Fails fast when the owner has no service yet.
        Preconditions.checkNotNull(service);
        service.beginAdUnitExposure(this.adUnitId, this.timestamp);
    }
}
