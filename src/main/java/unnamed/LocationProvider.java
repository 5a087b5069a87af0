/*
 * Holds a context and a LocationManager alongside a Fix record, created empty for each instance,
 * that stores whether a location fix exists and its time in milliseconds.
 */
package unnamed;

import android.content.Context;
import android.location.LocationManager;

public final class LocationProvider {
    public static LocationProvider instance;
    public final Context context;
    public final LocationManager locationManager;
    public final Fix cache;

    public LocationProvider(Context context, LocationManager locationManager) {
        this.cache = new Fix();
        this.context = context;
        this.locationManager = locationManager;
    }

    public static final class Fix {
        public boolean hasFix;
        public long timeMillis;

    }

}
