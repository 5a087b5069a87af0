/*
 * When run, reloads parking zones for one tower type, but only if the host fragment is visible and
 * the selected tower still has that type code. Otherwise the run does nothing.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.parking.ParkingTower;

public final class TowerRefreshTask implements Runnable {
    public final ParkingMapController host;
    public final int towerIndex;

    public TowerRefreshTask(ParkingMapController host, int towerType) {
        this.host = host;
        this.towerIndex = towerType;
    }

    @Override
    public final void run() {
        ParkingMapController ctrl = host;
        if (ctrl.fragment.isVisible()) {
            ParkingTower tower = ctrl.selectedTower;
            if (tower != null) {
                if (tower.typeCode == towerIndex) {
                    ctrl.loadTowerZones(towerIndex);
                }
            }
        }


    }
}
