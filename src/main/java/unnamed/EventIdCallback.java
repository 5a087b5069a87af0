/*
 * Remote call that asks the measurement service to generate an event id and hand it to the
 * receiver. If the call fails, the receiver gets null instead.
 */
package unnamed;

import android.os.RemoteException;

public final class EventIdCallback extends AdExposureStub.AdExposureStubBase {
    public final BundleReceiver callback;

    public final AdExposureStub service;

    public EventIdCallback(AdExposureStub adExposureStub, BundleReceiver receiver) {
        // The qualified super call is required because the base class is an inner class of
        // AdExposureStub.
        adExposureStub.super(true);
        this.callback = receiver;
        service = adExposureStub;
    }

    @Override
    public final void onFailure() {
        this.callback.deliverResult(null);
    }

    @Override
    public final void execute() throws RemoteException {
        MeasurementService2 measurementService = this.service.measurementService;
        Preconditions.j(measurementService);
        measurementService.generateEventId(this.callback);
    }
}
