/*
 * Second stage of the tower zones load. After TowerZonesCallback receives the zone list, this
 * callback gets all tower details and picks the first whose id matches the owner's towerId. It
 * passes that detail with the zone list to the detail host. When no detail matches, or the details
 * call fails without being cancelled while that tower is still selected, the zones are shown with
 * a null detail.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.parking.ParkingTower;
import cz.pelvedex.praguepublictransport.models.parking.ParkingTowerDetail;
import cz.pelvedex.praguepublictransport.models.parking.ParkingTowerZone;

import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TowerDetailsCallback implements Callback<List<ParkingTowerDetail>> {

    public final TowerZonesCallback owner;

    /**
     * Raw response of the zones request; its body is cast to the zone list when shown.
     */
    public final Response zonesResponse;

    public TowerDetailsCallback(TowerZonesCallback owner, Response zonesResponse) {
        this.owner = owner;
        this.zonesResponse = zonesResponse;
    }

    @Override
    public void onResponse(Call<List<ParkingTowerDetail>> call, Response<List<ParkingTowerDetail>> response) {
        TowerZonesCallback owner = this.owner;
        ParkingMapController controller = owner.controller;

        List<ParkingTowerDetail> details = response.body();
        // Retrofit gives a null body for unsuccessful responses, and then nothing is shown.
        if (details != null) {
            Stream<ParkingTowerDetail> detailStream = details.stream();
            Optional<ParkingTowerDetail> predicate = detailStream.filter(new TowerDetailIdPredicate(owner.towerId)).findFirst();

            if (predicate.isPresent()) {
                ParkingTowerDetail foundDetail = predicate.get();
                controller.detailHost.showTowerZones(foundDetail, (List<ParkingTowerZone>) this.zonesResponse.body());
                return;
            }
            controller.detailHost.showTowerZones(null, (List<ParkingTowerZone>) this.zonesResponse.body());
        }
    }

    @Override
    public void onFailure(Call<List<ParkingTowerDetail>> call, Throwable t) {
        TowerZonesCallback owner = this.owner;
        ParkingMapController controller = owner.controller;

        if (!controller.fragment.isVisible()) return;
        if (call.isCanceled()) return;

        ParkingTower tower = controller.selectedTower;
        if (tower != null && tower.typeCode == owner.towerId) {
            controller.detailHost.showTowerZones(null, (List<ParkingTowerZone>) this.zonesResponse.body());
        }
    }
}
