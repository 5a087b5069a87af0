/*
 * Queued task that records the given value as a user property on the outer stub's measurement
 * service, under origin "fcm" and name "_ln".
 */
package unnamed;

import android.os.RemoteException;

public final class FcmUserPropertyTask extends AdExposureStub.AdExposureStubBase
{
    public final Object value;
    public final AdExposureStub stub;

    public FcmUserPropertyTask(final AdExposureStub outer, final Object value)
    {
        // The qualified super call ties this inner task to the outer stub and passes true to the
        // base constructor.
        outer.super(true);
        this.value = value;
        this.stub = outer;
    }

    @Override
    public final void execute() throws RemoteException
    {
        final MeasurementService f = stub.measurementService;
        // Fails before any wrapping if the outer stub holds no measurement service.
        Checks.checkNotNull(f);
        Object o = value;
        ActivityWrapper<Object> wrapper = new ActivityWrapper<Object>(o);
        f.setUserProperty("fcm", "_ln", wrapper, true, timestamp);
    }
}
