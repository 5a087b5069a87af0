package unnamed;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingSessionDetailActivity;

/**
 * The parking's address lookup for the in-app navigation: when the address-level lookup finds
 * nothing, the street-level one is asked; the result goes on to the callback.
 */
public final class ParkingAddressGeocodeCallback implements GeocodingManager.GeocodeCallback {
    public final GeocodingManager manager;
    public final GeocodingManager.GeocodeCallback callback;
    public final ParkingSessionDetailActivity activity;
    public final double latitude;
    public final double longitude;

    public ParkingAddressGeocodeCallback(GeocodingManager manager, GeocodingManager.GeocodeCallback callback, ParkingSessionDetailActivity activity,
                            double latitude, double longitude) {
        this.manager = manager;
        this.callback = callback;
        this.activity = activity;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void onGeocoded(String coordinates, boolean address, boolean street) {
        if (coordinates.isEmpty() && !address) {
            manager.reverseGeocodeStreet(activity, latitude, longitude, callback);
        } else {
            callback.onGeocoded(coordinates, address, street);
        }
    }
}
