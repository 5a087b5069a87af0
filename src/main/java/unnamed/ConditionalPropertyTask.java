/*
 * Asks the owner's measurement service for conditional user properties and reports them to a
 * BundleReceiver, which receives null when the request fails.
 */
package unnamed;

import android.os.RemoteException;

public final class ConditionalPropertyTask extends AdExposureStub.AdExposureStubBase {
    public final String name;
    public final String origin;
    public final BundleReceiver callback;

    public final AdExposureStub owner;

    /**
     * Note the argument order: the first string becomes origin and the second becomes name.
     */
    public ConditionalPropertyTask(AdExposureStub owner, String str, String str2, BundleReceiver bundleReceiver) {
        owner.super(true);
        this.origin = str;
        this.name = str2;
        this.callback = bundleReceiver;
        this.owner = owner;
    }

    @Override
    public final void execute() throws RemoteException {
        MeasurementService2 measurementService2 = this.owner.service;
        Preconditions.checkNotNull(measurementService2);
        measurementService2.getConditionalUserProperties(this.origin, this.name, this.callback);
    }

    @Override
    public final void onFailure() {
        this.callback.deliverResult(null);
    }
}
