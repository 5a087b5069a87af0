/*
 * Edits the shared-moped filter: a mode switch, combustion and electric switches, a maximum
 * distance and a list of excluded providers. Distances come in metres and are shown in kilometres,
 * and a stored value outside the limits is clamped and saved back before the distance row is
 * built. isSharedVehicleFilter returns true, and loadProviders gets the current excluded list with
 * a callback that replaces it in changedFilters.
 */
package cz.pelvedex.praguepublictransport.activities.advancedFilters;

import android.os.Bundle;

import unnamed.AppUtils;
import unnamed.LayoutRes;
import unnamed.SettingsViewBinding;
import unnamed.StringRes;

public class SharedMotorcyclesFilterActivity extends BaseAdvancedFiltersActivity<SettingsViewBinding> {

    public static final int DEFAULT_MODE = 0;

    // OVERRIDDEN METHODS
    //********************************

    @Override
    public final int getLayoutId() {
        return LayoutRes.activity_shared_motorcycles_filter;
    }

    @Override
    public final String getFilterType() {
        return "SHARED_MOPED";
    }

    @Override
    public final Integer getTitleRes() {
        return StringRes.advanced_motorcycles_shared_title;
    }

    @Override
    public final boolean isSharedVehicleFilter() {
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        float minMaxDistance = initialFilters.getMinSharedMotorcyclesMaxDistance()/1000f;
        float maxMaxDistance = initialFilters.getMaxSharedMotorcyclesMaxDistance()/1000f;
        float myMaxDistance = changedFilters.getSharedMotorcyclesMaxDistance()/1000f;

        // thirdSwitch is the mode switch read by isModeEnabled; the two switches below store only
        // their own flags.
        setupModeSwitch(binding.firstContainer, binding.thirdSwitch);
        bindSwitch(binding.firstSwitch, changedFilters.isSharedMotorcyclesAllowCombustion(), isChecked -> { changedFilters.setSharedMotorcyclesAllowCombustion(isChecked); });
        bindSwitch(binding.secondSwitch, changedFilters.isSharedMotorcyclesAllowElectric(), isChecked -> { changedFilters.setSharedMotorcyclesAllowElectric(isChecked); });

        // MAX DISTANCE
        // correct value if it is out of values limits
        if (myMaxDistance<minMaxDistance) {
            // Example: a 1000 m minimum gives 1 km; a stored 300 m (0.3 km) becomes 1 km and is
            // saved as 1000 m, so the row and the stored value agree.
            myMaxDistance=minMaxDistance;
            changedFilters.setSharedMotorcyclesMaxDistance(myMaxDistance*1000f);
        } else if (myMaxDistance>maxMaxDistance) {
            myMaxDistance=maxMaxDistance;
            changedFilters.setSharedMotorcyclesMaxDistance(myMaxDistance*1000f);
        }
        // hint
        binding.titleView.setText(getString(StringRes.advanced_distance_max_hint, minMaxDistance, maxMaxDistance, "km"));
        // setup
        setupDistanceSetting(binding.editableSetting, AppUtils.formatLocalized("%,.0f - %,.0f", minMaxDistance, maxMaxDistance),
                myMaxDistance, minMaxDistance, maxMaxDistance,
                value -> changedFilters.setSharedMotorcyclesMaxDistance(value*1000f));

        // The excluded-provider list is replaced as a whole through the callback rather than
        // edited entry by entry.
        loadProviders(binding.secondContainer, changedFilters.getSharedMotorcyclesExcludedProviders(),
                excludedProviders -> changedFilters.setSharedMotorcyclesExcludedProviders(excludedProviders));
    }

    @Override
    public final boolean isModeEnabled() {
        return binding.thirdSwitch.switchView.isChecked();
    }

}
