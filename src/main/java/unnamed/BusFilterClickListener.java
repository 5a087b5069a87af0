package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.models.vehicleLocations.VehiclePositionRouteType;

/**
 * The map's bus filter card: shows or hides the bus vehicles.
 */
public final class BusFilterClickListener implements View.OnClickListener {
    public final MapFragment fragment;

    public BusFilterClickListener(int kind, MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.toggleRouteType(VehiclePositionRouteType.BUS);
    }
}
