/*
 * Edits the own-bike filter: a mode switch, stand-finding, uphill and stair switches, a pair of
 * rows choosing whether the bike travels in public transport, three speed rows set up by the base
 * class, and a maximum distance. Distances arrive in metres and are shown in kilometres; a stored
 * value outside the allowed range is clamped and written back before the distance row is built.
 * setInPtEnabled is the one place the in-PT choice changes, so the stored flag and both checkmarks
 * move together.
 */
package cz.pelvedex.praguepublictransport.activities.advancedFilters;

import android.os.Bundle;

import unnamed.AppUtils;
import unnamed.LayoutRes;
import unnamed.ParkingSettingsBinding;
import unnamed.StringRes;

public class OwnBikeFilterActivity extends BaseAdvancedFiltersActivity<ParkingSettingsBinding> {

    public static final int DEFAULT_MODE = 0;

    // OVERRIDDEN METHODS
    //********************************

    @Override
    public final int getLayoutId() {
        return LayoutRes.activity_own_bike_filter;
    }

    @Override
    public final String getFilterType() {
        return "BICYCLE";
    }

    @Override
    public final Integer getTitleRes() {
        return StringRes.advanced_bike_own_title;
    }

    @Override
    public final boolean isSharedVehicleFilter() {
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        float minMaxDistance = initialFilters.getMinOwnBikeMaxDistanceMeters()/1000f;
        float maxMaxDistance = initialFilters.getMaxOwnBikeMaxDistanceMeters()/1000f;
        float myMaxDistance = changedFilters.getOwnBikeMaxDistanceMeters()/1000f;

        setupModeSwitch(binding.container, binding.switchFour);
        bindSwitch(binding.switchThree, changedFilters.isOwnBikeFindStand(), isChecked -> { changedFilters.setOwnBikeFindStand(isChecked); });

        // The two rows act as a radio pair: editableSettingSix selects in public transport and
        // editableSettingFive clears it.
        binding.editableSettingSix.setOnLayoutClickListener( (view) -> setInPtEnabled(true) );
        binding.editableSettingFive.setOnLayoutClickListener( (view) -> setInPtEnabled(false) );

        setupSpeedSettings(binding.editableSettingFour, binding.editableSettingThree, binding.editableSettingTwo);

        bindSwitch(binding.switchTwo, changedFilters.isOwnBikeAllowUphills(), isChecked -> { changedFilters.setOwnBikeAllowUphills(isChecked); });
        bindSwitch(binding.switchOne, changedFilters.isOwnBikeAvoidStairs(), isChecked -> { changedFilters.setOwnBikeAvoidStairs(isChecked); });

        // Sets the checkmarks from the stored flag so they match it when the screen opens.
        setInPtEnabled(changedFilters.isOwnBikeInPt());

        // MAX DISTANCE
        // correct value if it is out of values limits
        if (myMaxDistance<minMaxDistance) {
            // Example: limits of 1000 and 30000 m give 1 and 30 km; a stored 500 m (0.5 km)
            // becomes 1 km and is saved back as 1000 m, and the local is updated so the row starts
            // at the clamped value.
            myMaxDistance=minMaxDistance;
            changedFilters.setOwnBikeMaxDistanceMeters(myMaxDistance*1000f);
        } else if (myMaxDistance>maxMaxDistance) {
            myMaxDistance=maxMaxDistance;
            changedFilters.setOwnBikeMaxDistanceMeters(myMaxDistance*1000f);
        }
        // hint
        binding.label.setText(getString(StringRes.advanced_distance_max_hint, minMaxDistance, maxMaxDistance, "km"));
        // setup
        setupDistanceSetting(binding.editableSettingOne, AppUtils.formatLocalized("%,.0f - %,.0f", minMaxDistance, maxMaxDistance),
                myMaxDistance, minMaxDistance, maxMaxDistance,
                value -> changedFilters.setOwnBikeMaxDistanceMeters(value*1000f));
    }

    @Override
    public final boolean isModeEnabled() {
        return binding.switchFour.switchView.isChecked();
    }

    /**
     * Stores the flag and shows exactly one of the two checkmarks, e.g. true checks Six and
     * unchecks Five.
     */
    public final void setInPtEnabled(boolean inPt) {
        changedFilters.setOwnBikeInPt(inPt);
        binding.editableSettingSix.setCheckmarkVisible(inPt);
        binding.editableSettingFive.setCheckmarkVisible(!inPt);
    }

}
