package unnamed;

import com.google.android.gms.maps.GoogleMap;

/**
 * The shared vehicles layer's answer to its sheet: the map keeps clear of the sheet and follows
 * the selected vehicle; a closed sheet ends the selection.
 */
public final class SharingSheetCallbacks implements BottomSheetCallbacks {
    public final SharedVehiclesMapFragment presenter;

    public SharingSheetCallbacks(SharedVehiclesMapFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onExpanded(int height, boolean halfExpanded) {
        GoogleMap map = presenter.map;
        map.setPadding(0, 0, 0, height);
        if (presenter.selectedMarker != null) {
            LocationActivity.moveCameraTo(map, presenter.selectedMarker.computePosition());
        }
    }

    @Override
    public final void onCollapsed(int peekHeight) {
        presenter.map.setPadding(0, 0, 0, peekHeight);
    }

    @Override
    public final void onHidden() {
        presenter.clearSelection(true);
    }
}
