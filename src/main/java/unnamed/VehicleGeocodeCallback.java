package unnamed;

import cz.pelvedex.praguepublictransport.models.ipt.IptVehicle;

/**
 * Shows the selected vehicle's sheet once its address is known, or without it when the lookup
 * fails; operatorId is the previously selected vehicle's operator. Nothing is shown once the map
 * is hidden or another vehicle is selected.
 */
public final class VehicleGeocodeCallback implements GeocodingManager.VehicleCallback {
    public final SharedVehiclesMapFragment presenter;
    public final String operatorId;

    public VehicleGeocodeCallback(SharedVehiclesMapFragment presenter, String operatorId) {
        this.presenter = presenter;
        this.operatorId = operatorId;
    }

    @Override
    public final void onVehicle(IptVehicle vehicle) {
        presenter.mapControls.setRefreshing(false);
        if (presenter.fragment.isVisible() && vehicle == presenter.selectedVehicle) {
            presenter.showVehicleDetail(vehicle, presenter.geofencingZones, operatorId);
        }
    }

    @Override
    public final void onError(String message) {
        onVehicle(presenter.selectedVehicle);
    }
}
