/*
 * Task that asks the owner's measurement service for the current screen class and gives the answer
 * to callback; cancelling hands the callback null instead.
 */
package unnamed;

import android.os.RemoteException;

public final class ScreenClassCallbackStub extends AdExposureStub.AdExposureStubBase {
    public final BundleReceiver callback;
    public final AdExposureStub owner;

    public ScreenClassCallbackStub(AdExposureStub adExposureStub, BundleReceiver bundleReceiver) {
        adExposureStub.super(true);
        this.callback = bundleReceiver;
        this.owner = adExposureStub;
    }

    @Override
    public final void cancel() {
        this.callback.receive(null);
    }

    @Override
    public final void execute() throws RemoteException {
        MeasurementService2 service = this.owner.service;
        // Stops with a precondition failure before the remote call if the owner has no service.
        Preconditions.checkNotNull(service);
        service.getCurrentScreenClass(this.callback);
    }
}
