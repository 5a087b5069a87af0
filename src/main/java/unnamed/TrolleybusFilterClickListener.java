package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.models.vehicleLocations.VehiclePositionRouteType;

/**
 * The map's trolleybus filter card: shows or hides the trolleybus vehicles.
 */
public final class TrolleybusFilterClickListener implements View.OnClickListener {
    public final MapFragment fragment;

    public TrolleybusFilterClickListener(int kind, MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.toggleRouteType(VehiclePositionRouteType.TROLLEYBUS);
    }
}
