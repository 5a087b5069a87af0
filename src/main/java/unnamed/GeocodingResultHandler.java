/*
 * Callback for one vehicle's geocoding: on success it stores the name, a timestamp and a false
 * address flag on the vehicle, then passes the vehicle to the VehicleCallback; a failed result is
 * dropped without reaching the callback.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.ipt.IptVehicle;

public final class GeocodingResultHandler implements GeocodingManager.GeocodeCallback {
    public final IptVehicle vehicle;
    public final GeocodingManager.VehicleCallback callback;

    public GeocodingResultHandler(IptVehicle iptVehicle, GeocodingManager.VehicleCallback callback) {
        this.vehicle = iptVehicle;
        this.callback = callback;
    }

    @Override
    public final void onGeocoded(String str, boolean failed, boolean skipTimestamp) {
        if (!failed) {
            IptVehicle iptVehicle = this.vehicle;
            iptVehicle.setGeocodingName(str);
            Long l;
            // skipTimestamp stores a null timestamp; otherwise the current ServerClock time in
            // milliseconds is stored.
            if (skipTimestamp) {
                l = null;
            } else {
                ServerClock clock = ServerClock.instance;
                // Without a ServerClock it logs and returns after the name is already set, so the
                // vehicle is never passed on.
                if (clock == null) {
                    Logger2.error("ServerTime not initialized. Call init(context) first.");
                    return;
                }
                l = Long.valueOf(clock.now().getTime());
            }
            iptVehicle.setGeocodingTimestamp(l);
            iptVehicle.setGeocodingAddress(false);
            this.callback.onVehicle(iptVehicle);
        }
    }
}
