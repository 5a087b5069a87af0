package unnamed;

/**
 * Reloads the tower's info only while the map is visible and the selected tower still has the type
 * code given at construction. Otherwise a late run does nothing.
 */
public final class TowerInfoRefreshTask implements Runnable {
    public final ParkingMapController host;
    public final int typeCode;

    public TowerInfoRefreshTask(ParkingMapController host, int typeCode) {
        this.host = host;
        this.typeCode = typeCode;
    }

    @Override
    public final void run() {
        if (host.fragment.isVisible() && host.selectedTower != null && host.selectedTower.typeCode == typeCode) {
            host.loadTowerInfo(typeCode);
        }
    }
}
