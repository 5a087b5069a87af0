/*
 * Task that forwards an activity-resumed event to the measurement service held by the owner's
 * outer instance. It wraps the activity and passes along the task's timestamp.
 */
package unnamed;

import android.app.Activity;
import android.os.RemoteException;

public final class ServiceResumeCallback extends AdExposureStub.Task {
   public final Activity activity;
   public final AdExposureStub.ActivityOwner owner;

   public ServiceResumeCallback(AdExposureStub.ActivityOwner owner, Activity activity) {
      // Task is an inner class, so the superclass constructor must be called on the outer
      // instance; true is passed to it.
      owner.outer.super(true);
      this.activity = activity;
      this.owner = owner;
   }

   @Override
   public final void notifyActivityResumed() throws RemoteException {
      MeasurementService2 service = this.owner.outer.measurementService;
      // Fails before the remote call if the outer instance has no service yet.
      Preconditions.checkNotNull(service);
      service.onActivityResumed(new ActivityWrapper<>(this.activity), this.timestamp);
   }
}
