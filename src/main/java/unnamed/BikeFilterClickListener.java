package unnamed;

import android.view.View;

/**
 * The map's shared bike filter card: shows or hides the shared bikes (only once the shared
 * vehicles layer exists).
 */
public final class BikeFilterClickListener implements View.OnClickListener {
    public final MapFragment fragment;

    public BikeFilterClickListener(int kind, MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        SharedVehiclesMapFragment presenter = fragment.sharingPresenter;
        if (presenter != null) {
            presenter.toggleTransportMode("SHARED_BIKE");
        }
    }
}
