/*
 * Forwards an activity-destroyed notification to a measurement service. It uses the activity
 * captured at construction and the timestamp kept by the base stub.
 */
package unnamed;

import android.app.Activity;
import android.os.RemoteException;

public final class ActivityDestroyedCallback extends MeasurementClient.AdExposureStubBase {
    public final Activity activity;
    public final MeasurementClient.ActivityOwner wrapper;

    public ActivityDestroyedCallback(MeasurementClient.ActivityOwner owner, Activity activity) {
        // The superclass is an inner class, so it must be constructed through the owner's stub
        // instance.
        owner.adExposureStub.super(true);
        this.activity = activity;
        this.wrapper = owner;
    }

    @Override
    public final void notifyActivityDestroyed() throws RemoteException {
        // The service is read when the notification arrives rather than at construction, so a
        // service attached later is still reached, and a missing one fails the precondition check.
        MeasurementService2 service = this.wrapper.adExposureStub.service;
        Preconditions.checkNotNull(service);
        service.onActivityDestroyed(new ActivityWrapper<>(this.activity), this.timestamp);
    }
}
