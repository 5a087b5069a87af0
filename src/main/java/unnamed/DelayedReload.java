package unnamed;

/**
 * The parking map's periodic reload of its markers and their measurements, only while the map is
 * visible.
 */
public final class DelayedReload implements Runnable {
    public final int kind;
    public final ParkingMapController controller;

    public DelayedReload(int kind, ParkingMapController controller) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void run() {
        if (controller.fragment.isVisible()) {
            controller.reloadMarkers();
        }
    }
}
