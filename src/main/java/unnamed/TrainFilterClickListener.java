package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.models.vehicleLocations.VehiclePositionRouteType;

/**
 * The map's train filter card: shows or hides the train vehicles.
 */
public final class TrainFilterClickListener implements View.OnClickListener {
    public final MapFragment fragment;

    public TrainFilterClickListener(int kind, MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.toggleRouteType(VehiclePositionRouteType.TRAIN);
    }
}
