/*
 * Keeps the shared vehicles filter in step with one operator's switch. The transport mode picks
 * which excluded-providers set of the fragment's filter to edit, and the operator id is removed or
 * added. The whole filter is then saved to the app preferences and the map's filter count is
 * recomputed. The fragment's sharedVehiclesFilter and operatorsByMode are shared state that this
 * listener writes and reads.
 */
package unnamed;

import java.util.HashSet;

import cz.pelvedex.praguepublictransport.models.IptMobilityOperator;

/**
 * An operator's switch in the shared vehicles filter: off leaves the operator's vehicles of that
 * mode out of the map.
 */
public final class OperatorSwitchListener implements Listener.CheckListener {
    public final SharedVehiclesFilterFragment fragment;
    public final String transportMode;
    public final IptMobilityOperator operator;

    public OperatorSwitchListener(SharedVehiclesFilterFragment fragment, String transportMode, IptMobilityOperator operator) {
        this.fragment = fragment;
        this.transportMode = transportMode;
        this.operator = operator;
    }

    @Override
    public final void setChecked(boolean checked) {
        HashSet<String> excluded;
        // A null mode throws NullPointerException; any mode other than car, moped or bike,
        // including an unknown string, edits the scooters set.
        switch (transportMode) {
            case "SHARED_CAR":
                excluded = fragment.sharedVehiclesFilter.getSharedCarsExcludedProviders();
                break;
            case "SHARED_MOPED":
                excluded = fragment.sharedVehiclesFilter.getSharedMotorcyclesExcludedProviders();
                break;
            case "SHARED_BIKE":
                excluded = fragment.sharedVehiclesFilter.getSharedBikesExcludedProviders();
                break;
            default:
                excluded = fragment.sharedVehiclesFilter.getSharedScootersExcludedProviders();
                break;
        }
        // Set semantics make repeated calls harmless: removing an absent id or adding a present
        // one changes nothing.
        if (checked) {
            excluded.remove(operator.id);
        } else {
            excluded.add(operator.id);
        }
        AppPreferences.instance.setSharedVehiclesFilter(fragment.sharedVehiclesFilter);
        // The count is updated only while a map fragment exists; otherwise only the saved filter
        // changes.
        if (fragment.getMapFragment() != null) {
            fragment.getMapFragment().setFilterCount(IptMapUtils.getExcludedOperatorCount(fragment.sharedVehiclesFilter, fragment.operatorsByMode));
        }
    }
}
