/*
 * Handles the zone list for the tower whose type code is towerId. The response is used only while
 * the fragment is visible and that tower is still selected. A successful response starts the
 * details request on the same Retrofit instance, finished by TowerDetailsCallback. Both a success
 * and a non-cancelled failure then post TowerRefreshTask on the controller's zoneRetryHandler one
 * minute later.
 */
package unnamed;

import android.os.Handler;

import cz.pelvedex.praguepublictransport.api.ParkingGlobdataApi;
import cz.pelvedex.praguepublictransport.models.parking.ParkingTower;
import cz.pelvedex.praguepublictransport.models.parking.ParkingTowerZone;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public final class TowerZonesCallback implements Callback<List<ParkingTowerZone>> {
    public final ParkingMapController controller;
    public final int towerId;
    public final Retrofit retrofit;

    public TowerZonesCallback(ParkingMapController controller, int towerId, Retrofit retrofit) {
        this.controller = controller;
        this.towerId = towerId;
        this.retrofit = retrofit;
    }

    @Override
    public void onResponse(Call<List<ParkingTowerZone>> call, Response<List<ParkingTowerZone>> zonesResponse) {
        ParkingMapController controller = this.controller;

        if (!controller.fragment.isVisible()) return;

        ParkingTower tower = controller.selectedTower;
        if (tower != null && tower.typeCode == this.towerId) {
            if (controller.detailHost != null) {
                ParkingGlobdataApi.ParkingTowersApi service2 = this.retrofit.create(ParkingGlobdataApi.ParkingTowersApi.class);

                // Stored on the controller so the next loadTowerZones can cancel it.
                controller.towerDetailsCall = service2.getParkingTowers();
                controller.towerDetailsCall.enqueue(new TowerDetailsCallback(this, zonesResponse));
            }

            // Clearing queued callbacks first leaves exactly one refresh pending. 60000 ms is one
            // minute, the same as the controller's other retry intervals.
            if (controller.zoneRetryHandler != null) {
                controller.zoneRetryHandler.removeCallbacksAndMessages(null);
            }

            if (controller.zoneRetryHandler == null) {
                controller.zoneRetryHandler = new Handler();
            }
            controller.zoneRetryHandler.postDelayed(new TowerRefreshTask(controller, this.towerId), 60000L);
        }
    }

    @Override
    public void onFailure(Call<List<ParkingTowerZone>> call, Throwable t) {
        ParkingMapController controller = this.controller;

        if (!controller.fragment.isVisible()) return;
        // A cancelled call was replaced by a newer loadTowerZones request, so it schedules
        // nothing.
        if (call.isCanceled()) return;

        ParkingTower tower = controller.selectedTower;
        if (tower != null && tower.typeCode == this.towerId) {
            if (controller.zoneRetryHandler != null) {
                controller.zoneRetryHandler.removeCallbacksAndMessages(null);
            }

            if (controller.zoneRetryHandler == null) {
                controller.zoneRetryHandler = new Handler();
            }
            controller.zoneRetryHandler.postDelayed(new TowerRefreshTask(controller, this.towerId), 60000L);
        }
    }
}
