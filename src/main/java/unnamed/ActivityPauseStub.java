/*
 * Sends an activity-paused event to the measurement service held by the owner's enclosing client,
 * wrapping the stored activity and passing the timestamp kept by the base class.
 */
package unnamed;

import android.app.Activity;
import android.os.RemoteException;

public final class ActivityPauseStub extends MeasurementClient.AdExposureStubBase {
    public final Activity activity;
    public final MeasurementClient.ActivityOwner callbackHolder;

    public ActivityPauseStub(MeasurementClient.ActivityOwner owner, Activity activity) {
        owner.outer.super(true);
        this.activity = activity;
        this.callbackHolder = owner;
    }

    @Override
    public void notifyActivityPaused() throws RemoteException {
        MeasurementService3 service = this.callbackHolder.outer.measurementService;
        // The service field must be set before a pause is reported, or this check fails.
        Preconditions.checkNotNull(service);
        service.onActivityPaused(new ActivityWrapper<>(this.activity), this.timestamp);
    }

}
