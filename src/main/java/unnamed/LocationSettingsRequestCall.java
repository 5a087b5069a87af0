/*
 * Client call that, given a location client and a task setter, asks the client's service to check
 * the stored location settings request. The outcome is reported through a callback stub that wraps
 * the task setter.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.location.LocationSettingsRequest;

public final class LocationSettingsRequestCall implements ClientCall
{
    public final LocationSettingsRequest $request;

    public LocationSettingsRequestCall(LocationSettingsRequest request)
    {
        this.$request = request;
    }

    @Override
    public final void accept(Object client, Object taskSetter) throws RemoteException
    {
        LocationSettingsRequest request = $request;
        TaskSetter task = (TaskSetter) taskSetter;
        // Both casts assume the caller passes a LocationManagerClient and a TaskSetter; any other
        // type fails with ClassCastException.
        LocationManagerInterface i = (LocationManagerInterface) ((LocationManagerClient) client).getService();
        SettingsCallbacksStub callbackStub = new SettingsCallbacksStub(task);

        i.checkLocationSettings(request, callbackStub);
    }
}
