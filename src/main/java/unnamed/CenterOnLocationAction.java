package unnamed;

/**
 * The map's my-location button with a known location: the camera goes to it as on an explicit
 * request (MapFragment.pendingCameraToLocation).
 */
public final class CenterOnLocationAction implements Runnable {
    public final MapFragment fragment;

    public CenterOnLocationAction(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.pendingCameraToLocation = true;
        fragment.onLocationUpdate(fragment.lastLocation, 0, false);
    }
}
