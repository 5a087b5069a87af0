/*
 * Receives a parking's average occupancy and stores it in the controller's map under the parking's
 * UUID. It shows the occupancy in the parking sheet when the map fragment is visible and a sheet
 * host is set.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.parking.ParkingAverageOccupancy;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps a parking's average occupancy and shows it in the open parking sheet. Failures leave the
 * sheet without occupancy.
 */
public final class OccupancyCallback implements Callback<ParkingAverageOccupancy> {
    public final ParkingMapController controller;
    public final String parkingUuid;

    public OccupancyCallback(ParkingMapController controller, String parkingUuid) {
        this.controller = controller;
        this.parkingUuid = parkingUuid;
    }

    @Override
    public final void onResponse(Call<ParkingAverageOccupancy> call, Response<ParkingAverageOccupancy> response) {
        ParkingAverageOccupancy occupancy = response.body();
        if (!response.isSuccessful() || occupancy == null) {
            return;
        }
        // The occupancy is stored before the visibility check, so it is kept even when no sheet is
        // showing.
        controller.occupancyByUuid.put(parkingUuid, occupancy);
        MapFragment host = controller.detailHost;
        if (controller.fragment.isVisible() && host != null) {
            host.showParkingOccupancy(occupancy, true);
        }
    }

    @Override
    public final void onFailure(Call<ParkingAverageOccupancy> call, Throwable throwable) {
        // A cancelled call is not logged; every other failure is.
        if (!call.isCanceled()) {
            AppLogger.logger.logException(throwable);
        }
    }
}
