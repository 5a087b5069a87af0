package unnamed;

/**
 * The shared-vehicles filter panel that the map's operators task fills once the operators are
 * loaded.
 */
public final class SharedVehiclesFilterCallback implements MapFragment.OperatorsCallback {
    public final SharedVehiclesFilterFragment fragment;

    public SharedVehiclesFilterCallback(SharedVehiclesFilterFragment fragment) {
        this.fragment = fragment;
    }
}
