/*
 * Edits the shared-car filter: a mode switch, combustion and electric switches, a maximum distance
 * and a list of excluded providers. Distances come in metres and are shown in kilometres, and a
 * stored value outside the limits is clamped and saved back before the distance row is built.
 * isSharedVehicleFilter returns true, and loadProviders gets the current excluded list with a
 * callback that replaces it in changedFilters.
 */
package cz.pelvedex.praguepublictransport.activities.advancedFilters;

import android.os.Bundle;

import unnamed.AppUtils;
import unnamed.LayoutRes;
import unnamed.SettingsFormBinding;
import unnamed.StringRes;

public class SharedCarsFilterActivity extends BaseAdvancedFiltersActivity<SettingsFormBinding> {

    public static final int DEFAULT_MODE = 0;

    // OVERRIDDEN METHODS
    //********************************

    @Override
    public final int getLayoutId() {
        return LayoutRes.activity_shared_cars_filter;
    }

    @Override
    public final String getFilterType() {
        return "SHARED_CAR";
    }

    @Override
    public final Integer getTitleRes() {
        return StringRes.advanced_car_shared_title;
    }

    @Override
    public final boolean isSharedVehicleFilter() {
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        float minMaxDistance = initialFilters.getMinSharedCarsMaxDistance()/1000f;
        float maxMaxDistance = initialFilters.getMaxSharedCarsMaxDistance()/1000f;
        float myMaxDistance = changedFilters.getSharedCarsMaxDistance()/1000f;

        setupModeSwitch(binding.contentLayout, binding.thirdSwitch);
        // The combustion and electric switches are bound independently; nothing here stops both
        // being turned off.
        bindSwitch(binding.switchNotification, changedFilters.isSharedCarsAllowCombustion(), isChecked -> { changedFilters.setSharedCarsAllowCombustion(isChecked); });
        bindSwitch(binding.switchSound, changedFilters.isSharedCarsAllowElectric(), isChecked -> { changedFilters.setSharedCarsAllowElectric(isChecked); });

        // MAX DISTANCE
        // correct value if it is out of values limits
        if (myMaxDistance<minMaxDistance) {
            // Example: limits of 500 and 20000 m give 0.5 and 20 km; a stored 25000 m becomes 20
            // km and is saved as 20000 m.
            myMaxDistance=minMaxDistance;
            changedFilters.setSharedCarsMaxDistance(myMaxDistance*1000f);
        } else if (myMaxDistance>maxMaxDistance) {
            myMaxDistance=maxMaxDistance;
            changedFilters.setSharedCarsMaxDistance(myMaxDistance*1000f);
        }
        // hint
        binding.titleText.setText(getString(StringRes.advanced_distance_max_hint, minMaxDistance, maxMaxDistance, "km"));
        // setup
        setupDistanceSetting(binding.editableSetting, AppUtils.formatLocalized("%,.0f - %,.0f", minMaxDistance, maxMaxDistance),
                myMaxDistance, minMaxDistance, maxMaxDistance,
                value -> changedFilters.setSharedCarsMaxDistance(value*1000f));

        // The callback replaces the whole excluded list in changedFilters with the one
        // loadProviders hands back.
        loadProviders(binding.buttonLayout, changedFilters.getSharedCarsExcludedProviders(),
                excludedProviders -> changedFilters.setSharedCarsExcludedProviders(excludedProviders));
    }

    @Override
    public final boolean isModeEnabled() {
        return binding.thirdSwitch.switchView.isChecked();
    }

}
