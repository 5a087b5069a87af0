/*
 * Queued task that, when executed, forwards an activity-stopped event to the owner stub's
 * measurement service. It wraps the activity and passes the timestamp inherited from the base
 * task.
 */
package unnamed;

import android.app.Activity;
import android.os.RemoteException;

public final class ActivityStopTask extends AdExposureStub.AdExposureStubBase {
	public final Activity activity;
	public final AdExposureStub.ActivityOwner callback;

	public ActivityStopTask(AdExposureStub.ActivityOwner owner, Activity activity) {
		// Qualified super call: the base is an inner class of the stub, so the owner's stub
		// becomes its enclosing instance.
		owner.stub.super(true);
		this.activity = activity;
		this.callback = owner;
	}

	@Override
	public final void execute() throws RemoteException {
		MeasurementService2 service = this.callback.stub.measurementService;
		// Throws before the call if the service is null.
		Preconditions.checkNotNull(service);
		Activity stoppedActivity = this.activity;
		service.onActivityStopped(new ActivityWrapper<>(stoppedActivity), timestamp);
	}
}
