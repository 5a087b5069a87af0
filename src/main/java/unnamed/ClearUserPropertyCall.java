/*
 * Packages a clear-conditional-user-property request (name, origin, params) as a deferred call on
 * an AdExposureStub and forwards it to the stub's measurement service when executed.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

public final class ClearUserPropertyCall extends AdExposureStub.AdExposureStubBase {
    public final String name;
    public final String origin;
    public final Bundle params;
    public final AdExposureStub service;

    public ClearUserPropertyCall(AdExposureStub adExposureStub, String str, String str2, Bundle bundle) {
        // This is a qualified superclass call: the base is an inner class of AdExposureStub, so it
        // is bound to this stub instance.
        adExposureStub.super(true);
        this.name = str;
        this.origin = str2;
        this.params = bundle;
        this.service = adExposureStub;
    }

    @Override // unnamed.AdExposureStub.AdExposureStubBase
    public final void execute() throws RemoteException {
        // The service is read at execution time, not at construction, so whichever
        // measurementService the stub holds then receives the call.
        MeasurementService2 measurementService2 = this.service.measurementService;
        Preconditions.checkNotNull(measurementService2);
        measurementService2.clearConditionalUserProperty(this.name, this.origin, this.params);
    }
}
