package unnamed;

import android.os.Looper;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * The location settings allow the request: location updates start now when the caller asked
 * for them (updateLocation), arriving on the calling thread's looper.
 */
public final class LocationSettingsCallback implements OnSuccessListener<LocationSettingsResponse> {
    public final LocationActivity activity;
    public final boolean updateLocation;
    public final LocationRequest request;

    public LocationSettingsCallback(LocationActivity activity, boolean updateLocation, LocationRequest request) {
        this.activity = activity;
        this.updateLocation = updateLocation;
        this.request = request;
    }

    @Override
    public void onSuccess(LocationSettingsResponse response) {
        if (updateLocation) {
            activity.updatesRunning = true;
            activity.locationClient.requestLocationUpdates(request, activity.locationCallback, Looper.myLooper());
        }
    }
}
