/*
 * Reports an activity as the current screen. setScreen reads the owner's measurement service and
 * passes it through Checks.checkNotNull. It then calls setCurrentScreen with the activity wrapped
 * in an ActivityWrapper, plus the stored screen name, screen class and timestamp. The callback is
 * built as an inner instance of its owner through owner.super.
 */
package unnamed;

import android.app.Activity;
import android.os.RemoteException;

public final class ScreenNameCallback extends AdExposureStub.AdExposureStubBase {

    public final String screenName;
    public final String screenClass;
    public final Activity activity;
    public final AdExposureStub owner;

    public ScreenNameCallback(AdExposureStub owner, Activity activity, String screenName, String screenClass) {
        owner.super(true);
        this.activity = activity;
        this.screenName = screenName;
        this.screenClass = screenClass;
        this.owner = owner;
    }

    @Override
    public final void setScreen() throws RemoteException {
        MeasurementService service = owner.service;
        Checks.checkNotNull(service);

        ActivityWrapper<Activity> utcTimestampWrapper =
                new ActivityWrapper<>(activity);
        service.setCurrentScreen(utcTimestampWrapper, screenName, screenClass, timestamp);
    }

}
