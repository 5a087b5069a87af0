package unnamed;

import cz.pelvedex.praguepublictransport.models.vehicleLocations.VehicleLocationsResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the vehicles of a positions answer while the map is visible. A failed request shows none,
 * which also re-arms the refresh timer; a cancelled one is dropped.
 */
public final class VehiclePositionsCallback implements Callback<VehicleLocationsResponse> {
    public final VehicleStopsMapPresenter presenter;

    public VehiclePositionsCallback(VehicleStopsMapPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onResponse(Call<VehicleLocationsResponse> call, Response<VehicleLocationsResponse> response) {
        if (presenter.fragment.isVisible()) {
            VehicleLocationsResponse body = response.body();
            presenter.showVehicles(response.isSuccessful() && body != null ? body.getFeatures() : null);
        }
    }

    @Override
    public final void onFailure(Call<VehicleLocationsResponse> call, Throwable throwable) {
        if (!call.isCanceled() && presenter.fragment.isVisible()) {
            AppLogger.logger.logException(throwable);
            presenter.showVehicles(null);
        }
    }
}
