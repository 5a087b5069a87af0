/*
 * Holds one location result and passes it to whatever location callback notifyListener is given.
 */
package unnamed;

import com.google.android.gms.location.LocationResult;

public final class LocationResultHolder implements ConnectionConfig.Listener {
    public final LocationResult locationResult;
    public LocationResultHolder(LocationResult locationResult) {
        this.locationResult = locationResult;
    }

    @Override
    public final void notifyListener(LocationCallback callback) {
        callback.onLocationResult(locationResult);
    }
}
