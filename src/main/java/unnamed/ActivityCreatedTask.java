/*
 * Forwards an activity-created event to the measurement service as a deferred task. From the
 * launch extras it keeps only the nested screen-service bundle. The constructor ties the task to
 * the enclosing measurement object. When execute runs later, it builds the trimmed bundle and
 * passes the activity wrapper, that bundle and the inherited timestamp to onActivityCreated.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;

public final class ActivityCreatedTask extends AppMeasurementImpl.AdExposureStubBase {
    public final Bundle extras;
    public final Activity activity;
    public final AppMeasurementImpl.ActivityOwner callbacks;

    public ActivityCreatedTask(AppMeasurementImpl.ActivityOwner callbacks, Bundle extras, Activity activity) {
        // Qualified superclass call: AdExposureStubBase is an inner class of AppMeasurementImpl,
        // so its outer instance comes from callbacks.appMeasurement.
        callbacks.appMeasurement.super(true);
        this.extras = extras;
        this.activity = activity;
        this.callbacks = callbacks;
    }

    @Override
    public final void execute() throws RemoteException {
        // Null extras give the service a null bundle. Non-null extras give a new bundle that stays
        // empty unless the screen-service entry exists and is itself a Bundle.
        Bundle bundle = null;
        if (this.extras != null) {
            bundle = new Bundle();
            if (this.extras.containsKey("com.google.app_measurement.screen_service")) {
                Object screenService = this.extras.get("com.google.app_measurement.screen_service");
                if (screenService instanceof Bundle) {
                    bundle.putBundle("com.google.app_measurement.screen_service", (Bundle) screenService);
                }
            }
        }
        MeasurementService2 appMeasurement = this.callbacks.appMeasurement.service;
        Preconditions.checkNotNull(appMeasurement);
        // timestamp is a field of the base class and is not set here.
        appMeasurement.onActivityCreated(new ActivityWrapper<Activity>(this.activity), bundle, timestamp);
    }
}
