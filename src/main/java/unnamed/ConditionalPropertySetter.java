/*
 * Queues a conditional user property update as a deferred operation of an AdExposureStub; when
 * executed, it sends the stored bundle and the base class's timestamp to the stub's measurement
 * service.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

public final class ConditionalPropertySetter extends AdExposureStub.AdExposureStubBase {
    public final Bundle conditionalUserProperty;
    public final AdExposureStub stub;

    public ConditionalPropertySetter(AdExposureStub adExposureStub, Bundle bundle) {
        // Qualified super call: the base class is an inner class of AdExposureStub, so this
        // instance is bound to that outer stub.
        adExposureStub.super(true);
        this.conditionalUserProperty = bundle;
        this.stub = adExposureStub;
    }

    @Override
    public final void execute() throws RemoteException {
        MeasurementService2 measurementService2 = this.stub.measurementService;
        // The null check runs when the operation executes, not at construction, so a stub without
        // a measurement service fails only then.
        Preconditions.checkNotNull(measurementService2);
        measurementService2.setConditionalUserProperty(this.conditionalUserProperty, this.timestamp);
    }
}
