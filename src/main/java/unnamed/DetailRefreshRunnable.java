package unnamed;

/**
 * The 15-second refresh of the selected vehicle's detail; it does nothing while the map is hidden
 * or no vehicle is selected.
 */
public final class DetailRefreshRunnable implements Runnable {
    public final int kind;
    public final VehicleStopsMapPresenter presenter;

    public DetailRefreshRunnable(int kind, VehicleStopsMapPresenter presenter) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        String vehicleId = presenter.selectedVehicleId;
        if (presenter.fragment.isVisible() && vehicleId != null) {
            presenter.loadVehicleDetail(vehicleId, true);
        }
    }
}
