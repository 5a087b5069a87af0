/*
 * Sends an activity's save-instance-state event to a measurement service as a queued task. The
 * constructor ties the task to the enclosing object of owner. execute reads that object's service,
 * fails if it is null, and passes the wrapped activity, the callback and the inherited timestamp.
 */
package unnamed;

import android.app.Activity;
import android.os.RemoteException;

public final class ActivityStateCallback extends AdExposureStub.AdExposureStubBase {
    public final Activity activity;
    public final AdExposureStub.ActivityOwner parentHost;
    public final BundleReceiver callback;

    public ActivityStateCallback(AdExposureStub.ActivityOwner owner, Activity activity, BundleReceiver callback) {
        // This creates the base class as an inner class of owner.outer, which is the same object
        // that execute later reads the service from.
        owner.outer.super(true);
        this.activity = activity;
        this.callback = callback;
        this.parentHost = owner;
    }

    @Override
    public final void execute() throws RemoteException {
        MeasurementService2 service = this.parentHost.outer.service;
        Checks.checkNotNull(service);
        service.onActivitySaveInstanceState(new ActivityWrapper<>(this.activity), this.callback, timestamp);
    }
}
