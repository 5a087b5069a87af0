/*
 * Edits the shared-bike filter: a mode switch, electric-only and uphill switches, three speed
 * rows, a maximum distance and a list of excluded providers. Distances come in metres and are
 * shown in kilometres, and a stored value outside the limits is clamped and saved back before the
 * distance row is built. isSharedVehicleFilter returns true here, and loadProviders receives the
 * current excluded list plus a callback that replaces it in changedFilters.
 */
package cz.pelvedex.praguepublictransport.activities.advancedFilters;

import android.os.Bundle;

import unnamed.AppUtils;
import unnamed.LayoutRes;
import unnamed.ActivitySharedBikesFilterBinding;
import unnamed.StringRes;

public class SharedBikesFilterActivity extends BaseAdvancedFiltersActivity<ActivitySharedBikesFilterBinding> {

    public static final int DEFAULT_MODE = 0;

    // OVERRIDDEN METHODS
    //********************************

    @Override
    public final int getLayoutId() {
        return LayoutRes.activity_shared_bikes_filter;
    }

    @Override
    public final String getFilterType() {
        return "SHARED_BIKE";
    }

    @Override
    public final Integer getTitleRes() {
        return StringRes.advanced_bike_shared_title;
    }

    @Override
    public final boolean isSharedVehicleFilter() {
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        float minMaxDistance = initialFilters.getMinSharedBikesMaxDistance()/1000f;
        float maxMaxDistance = initialFilters.getMaxSharedBikesMaxDistance()/1000f;
        float myMaxDistance = changedFilters.getSharedBikesMaxDistance()/1000f;

        // thirdSwitch is the mode switch that isModeEnabled reads; firstContainer is passed with
        // it.
        setupModeSwitch(binding.firstContainer, binding.thirdSwitch);
        bindSwitch(binding.secondSwitch, changedFilters.isSharedBikesOnlyElectric(), isChecked -> { changedFilters.setSharedBikesOnlyElectric(isChecked); });

        setupSpeedSettings(binding.fourthSetting, binding.thirdSetting, binding.secondSetting);

        bindSwitch(binding.firstSwitch, changedFilters.isSharedBikesAllowUphills(), isChecked -> { changedFilters.setSharedBikesAllowUphills(isChecked); });

        // MAX DISTANCE
        // correct value if it is out of values limits
        if (myMaxDistance<minMaxDistance) {
            // Example: a 2000 m minimum gives 2 km; a stored 1500 m (1.5 km) becomes 2 km and is
            // saved as 2000 m.
            myMaxDistance=minMaxDistance;
            changedFilters.setSharedBikesMaxDistance(myMaxDistance*1000f);
        } else if (myMaxDistance>maxMaxDistance) {
            myMaxDistance=maxMaxDistance;
            changedFilters.setSharedBikesMaxDistance(myMaxDistance*1000f);
        }
        // hint
        binding.titleText.setText(getString(StringRes.advanced_distance_max_hint, minMaxDistance, maxMaxDistance, "km"));
        // setup
        setupDistanceSetting(binding.firstSetting, AppUtils.formatLocalized("%,.0f - %,.0f", minMaxDistance, maxMaxDistance),
                myMaxDistance, minMaxDistance, maxMaxDistance,
                value -> changedFilters.setSharedBikesMaxDistance(value*1000f));

        // The callback stores the whole new excluded list at once instead of editing single
        // entries as the switches do.
        loadProviders(binding.secondContainer, changedFilters.getSharedBikesExcludedProviders(),
                excludedProviders -> changedFilters.setSharedBikesExcludedProviders(excludedProviders));
    }

    @Override
    public final boolean isModeEnabled() {
        return binding.thirdSwitch.switchView.isChecked();
    }

}
