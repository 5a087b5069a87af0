/*
 * Feeds vehicle-location API results into the map presenter. Success hands the returned features
 * to showVehicles. A failure hides and clears the vehicles, then schedules the list refresher to
 * run again after 45 seconds.
 */
package unnamed;

import android.os.Handler;
import retrofit2.Retrofit;

import cz.pelvedex.praguepublictransport.models.ApiError;
import cz.pelvedex.praguepublictransport.models.vehicleLocations.VehicleLocationsResponse;

public final class VehicleLocationsCallback extends ApiCallback<VehicleLocationsResponse> {
    public final VehicleStopsMapPresenter fragment;

    public VehicleLocationsCallback(VehicleStopsMapPresenter vehicleStopsMapPresenter, Retrofit retrofit) {
        super(retrofit);
        this.fragment = vehicleStopsMapPresenter;
    }

    @Override
    public final void onApiResult(ApiError apiError, boolean z) {
        // A true flag skips all clearing, rescheduling and logging.
        if (z) {
            return;
        }
        VehicleStopsMapPresenter vehicleStopsMapPresenter = this.fragment;
        vehicleStopsMapPresenter.previousVehicleCount = null;
        vehicleStopsMapPresenter.showVehicles = false;
        vehicleStopsMapPresenter.showVehicleNumbers = false;
        vehicleStopsMapPresenter.removeVehicleMarkers(vehicleStopsMapPresenter.vehicleMarkers);
        DelayedActionRunnable delayedActionRunnable = vehicleStopsMapPresenter.vehicleListRefresher;
        Handler handler = vehicleStopsMapPresenter.refreshHandler;
        if (handler != null) {
            // Removing before posting leaves at most one pending run of the refresher from this
            // path.
            handler.removeCallbacks(delayedActionRunnable);
        }
        Handler handler2 = vehicleStopsMapPresenter.refreshHandler;
        if (handler2 == null) {
            // The handler is created on first failure; new Handler() binds to the calling thread's
            // looper.
            handler2 = new Handler();
            vehicleStopsMapPresenter.refreshHandler = handler2;
        }
        handler2.postDelayed(delayedActionRunnable, 45000L);
        Object[] args = {apiError.getMessage()};
        // The message is logged only after the refresh has been rescheduled.
        AppLogger.instance.log("Error: %s", args);
    }

    @Override
    public final void onSuccess(VehicleLocationsResponse vehicleLocationsResponse) {
        this.fragment.showVehicles(vehicleLocationsResponse.getFeatures());
    }
}
