/*
 * Shows switches that filter shared vehicles on the map: one switch per mode (bike, scooter,
 * moped, car) and one per operator within a mode. onViewCreated loads the stored
 * SharedVehiclesFilter and the initial filters from AppPreferences and wires each mode switch
 * through setupSwitch. It then starts a fresh operators task on the map fragment, with a callback
 * bound to this fragment. fillOperatorSwitches rebuilds an operator container from a list.
 * toggleTransportMode saves a mode change to preferences and refreshes the map's filter count.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cz.pelvedex.praguepublictransport.models.InitialAdvancedFilters;
import cz.pelvedex.praguepublictransport.models.IptMobilityOperator;
import cz.pelvedex.praguepublictransport.models.SharedVehiclesFilter;
import cz.pelvedex.praguepublictransport.view.RopidSwitchView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class SharedVehiclesFilterFragment extends Listener<FragmentMapSharedVehiclesFilterBinding> {

    /**
     * Loaded in onViewCreated; its initial transport modes decide which mode switches can be used.
     */
    public InitialAdvancedFilters initialFilters;
    /**
     * The persisted filter, loaded in onViewCreated and changed and saved in toggleTransportMode.
     * Its per-mode excluded-provider sets decide whether each operator switch starts checked.
     */
    public SharedVehiclesFilter sharedVehiclesFilter;
    /**
     * Operator lists keyed by mode string. They are passed with the filter to
     * IptMapUtils.getExcludedOperatorCount whenever a mode is toggled, and nothing in this class
     * assigns them.
     */
    public HashMap<String, List<IptMobilityOperator>> operatorsByMode;

    /**
     * Each switch is checked unless the operator id is in that mode's excluded set, and usable
     * only if the id is in initialProviders. Titles use the operator name, while both set lookups
     * use the id.
     */
    public final void fillOperatorSwitches(
            LinearLayout linearLayout,
            List<IptMobilityOperator> iptMobilityOperators,
            HashSet<String> initialProviders,
            String transportMode,
            boolean isSwitchEnabled
    ) {
        // Clearing first keeps repeated calls from stacking duplicate switches in the container.
        linearLayout.removeAllViews();

        if (iptMobilityOperators != null && !iptMobilityOperators.isEmpty()) {

            // An unrecognised mode keeps this empty set, so every operator in it starts checked.
            HashSet<String> excludedProviders = new HashSet<>();
            switch (transportMode) {
                case "SHARED_CAR":
                    excludedProviders = sharedVehiclesFilter.getSharedCarsExcludedProviders();
                    break;
                case "SHARED_MOPED":
                    excludedProviders = sharedVehiclesFilter.getSharedMotorcyclesExcludedProviders();
                    break;
                case "SHARED_BIKE":
                    excludedProviders = sharedVehiclesFilter.getSharedBikesExcludedProviders();
                    break;
                case "SHARED_SCOOTER":
                    excludedProviders = sharedVehiclesFilter.getSharedScootersExcludedProviders();
                    break;
            }

            for (IptMobilityOperator iptMobilityOperator : iptMobilityOperators) {
                RopidSwitchView ropidSwitchView = new RopidSwitchView(linearLayout.getContext());
                setupSwitch(
                        ropidSwitchView,
                        iptMobilityOperator.name,
                        !excludedProviders.contains(iptMobilityOperator.id),
                        initialProviders.contains(iptMobilityOperator.id),
                        new OperatorSwitchListener(
                                this,
                                transportMode,
                                iptMobilityOperator
                        )
                );
                ropidSwitchView.setImageInfoVisible(true);
                ropidSwitchView.setOnImageInfoClickListener(
                        new OperatorInfoClickListener(
                                1,
                                iptMobilityOperator,
                                this,
                                transportMode
                        )
                );
                linearLayout.addView(ropidSwitchView);
            }
        }
        // A null or empty list leaves the container without children, so it is hidden whatever
        // isSwitchEnabled says.
        linearLayout.setVisibility(linearLayout.getChildCount() > 0 && isSwitchEnabled ? View.VISIBLE : View.GONE);
    }

    /**
     * A switch titled (a null title keeps the layout's), showing the stored state, usable only when
     * enabled.
     */
    public final void setupSwitch(RopidSwitchView view, String title, boolean checked, boolean enabled, CheckListener listener) {
        if (title != null) {
            view.setTitle(title);
        }
        view.setSwitchEnabled(enabled);
        bindSwitch(view, checked, listener);
    }

    /**
     * HashSet add and remove are no-ops for a mode already present or already absent, so repeating
     * a toggle leaves the set unchanged.
     */
    public final void toggleTransportMode(String mode, boolean isEnabled) {
        HashSet<String> transportModes = sharedVehiclesFilter.getTransportModes();
        if (isEnabled) {
            transportModes.add(mode);
        } else {
            transportModes.remove(mode);
        }
        // The set is handed back to the filter and the whole filter is saved, so the change
        // outlives this screen.
        sharedVehiclesFilter.setTransportModes(transportModes);
        AppPreferences.instance.setSharedVehiclesFilter(sharedVehiclesFilter);
        // The count is refreshed only while a map fragment is available; otherwise the change is
        // just stored.
        if (getMapFragment() != null) {
            getMapFragment().setFilterCount(IptMapUtils.getExcludedOperatorCount(sharedVehiclesFilter, operatorsByMode));
        }
    }

    @Override
    public final int getLayoutId() {
        return LayoutRes.fragment_map_shared_vehicles_filter;
    }

    @Override
    public final void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Both are reloaded every time the view is created, so the switches always start from the
        // stored state.
        sharedVehiclesFilter = AppPreferences.instance.getSharedVehiclesFilter();
        initialFilters = AppPreferences.instance.getInitialAdvancedFilters();
        HashSet<String> initialTransportModes = initialFilters.getInitialTransportModesPublishData();

        // Each mode switch is checked when the stored filter contains the mode and usable only
        // when the initial modes contain it. A null title keeps the layout's text, and the
        // listener gets that mode's provider container.
        setupSwitch(binding.switchSharedBike, null, sharedVehiclesFilter.getTransportModes().contains("SHARED_BIKE"), initialTransportModes.contains("SHARED_BIKE"), new SharedModeSwitchListener(this, "SHARED_BIKE", binding.bikeProviders));
        setupSwitch(binding.switchSharedScooter, null, sharedVehiclesFilter.getTransportModes().contains("SHARED_SCOOTER"), initialTransportModes.contains("SHARED_SCOOTER"), new SharedModeSwitchListener(this, "SHARED_SCOOTER", binding.scooterProviders));
        setupSwitch(binding.switchSharedMoped, null, sharedVehiclesFilter.getTransportModes().contains("SHARED_MOPED"), initialTransportModes.contains("SHARED_MOPED"), new SharedModeSwitchListener(this, "SHARED_MOPED", binding.mopedProviders));
        setupSwitch(binding.switchSharedCar, null, sharedVehiclesFilter.getTransportModes().contains("SHARED_CAR"), initialTransportModes.contains("SHARED_CAR"), new SharedModeSwitchListener(this, "SHARED_CAR", binding.carProviders));

        if (getMapFragment() != null) {
            MapFragment mapFragment = getMapFragment();
            SharedVehiclesFilterCallback itemClickListener = new SharedVehiclesFilterCallback(this);
            // cancel(false) marks a running task cancelled without interrupting its thread, so
            // AsyncTask skips its onPostExecute and a stale result is not delivered.
            if (mapFragment.operatorsTask != null) {
                mapFragment.operatorsTask.cancel(false);
            }
            // The inner-class creation ties the new task to this particular MapFragment instance.
            mapFragment.operatorsTask = mapFragment.new OperatorsTask(itemClickListener);
            // THREAD_POOL_EXECUTOR lets the load run in parallel instead of queuing behind other
            // AsyncTasks on the default serial executor.
            mapFragment.operatorsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }

}
