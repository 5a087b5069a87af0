package unnamed;

import cz.pelvedex.praguepublictransport.models.ipt.IptLocation;

/**
 * The street-level answer for a location whose address lookup gave nothing: names the location
 * after the street, stamps it with the server time and hands it on.
 */
public final class GeocodedLocationCallback implements GeocodingManager.GeocodeCallback {
    public final IptLocation location;
    public final GeocodingManager.LocationCallback callback;

    public GeocodedLocationCallback(IptLocation location, GeocodingManager.LocationCallback callback) {
        this.location = location;
        this.callback = callback;
    }

    @Override
    public final void onGeocoded(String str, boolean canceled, boolean failed) {
        // A cancelled lookup leaves the location untouched and never calls the callback.
        if (!canceled) {
            location.name = str;
            Long timestamp = null;
            if (!failed) {
                ServerClock clock = ServerClock.instance;
                if (clock == null) {
                    Logger2.logError("ServerTime not initialized. Call init(context) first.");
                    return;
                }
                timestamp = clock.now().getTime();
            }
            location.extraValue = timestamp;
            location.selected = true;
            callback.onLocation(location);
        }
    }
}
