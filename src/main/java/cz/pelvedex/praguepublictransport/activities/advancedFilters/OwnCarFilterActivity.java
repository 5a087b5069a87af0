/*
 * Edits the own-car filter and its parking options. onCreate reads limits from initialFilters and
 * current values from changedFilters for distance (metres shown as km), parking price and parking
 * duration, clamps distance and price into range and writes them back, then builds each row with a
 * callback that stores edits in changedFilters. Parking types are kept as an included set while
 * zones are kept as an excluded set, so the zone switches work inverted. The duration row opens
 * ParkingDurationDialog, whose result comes back through onParkingDurationSelected.
 */
package cz.pelvedex.praguepublictransport.activities.advancedFilters;

import android.os.Bundle;
import android.view.View;

import java.util.Locale;

import unnamed.AppUtils;
import unnamed.CarOptionsBindingBase;
import unnamed.LayoutRes;
import unnamed.ParkingDurationClickListener;
import unnamed.ParkingDurationDialog;
import unnamed.StringRes;
import unnamed.TimeFormatter;

public class OwnCarFilterActivity extends BaseAdvancedFiltersActivity<CarOptionsBindingBase> implements ParkingDurationDialog.ParkingDurationListener {

    public static final int DEFAULT_MODE = 0;

    // OVERRIDDEN METHODS
    //********************************

    @Override
    public final int getLayoutId() {
        return LayoutRes.activity_own_car_filter;
    }

    @Override
    public final String getFilterType() {
        return "CAR";
    }

    @Override
    public final Integer getTitleRes() {
        return StringRes.advanced_car_own_title;
    }

    @Override
    public final boolean isSharedVehicleFilter() {
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        float minMaxDistance = initialFilters.getMinOwnCarMaxDistance()/1000f;
        float maxMaxDistance = initialFilters.getMaxOwnCarMaxDistance()/1000f;
        float myMaxDistance = changedFilters.getOwnCarMaxDistance()/1000f;
        float minMaxPrice = initialFilters.getMinParkingMaxPrice();
        float maxMaxPrice = initialFilters.getMaxParkingMaxPrice();
        float myMaxPrice = changedFilters.getParkingMaxPrice();
        float minMaxParkingDuration = initialFilters.getMinParkingMaxDuration();
        float maxMaxParkingDuration = initialFilters.getMaxParkingMaxDuration();
        float myMaxParkingDuration = changedFilters.getParkingMaxDuration();

        setupModeSwitch(binding.container, binding.modeSwitch);

        // Fuel price shows two decimals followed by the currency string, e.g. 38.5 becomes 38.50
        // plus the currency; the edit callback stores the value and returns true.
        binding.fuelPriceSetting.setData(changedFilters.getOwnCarFuelPrice(), 0.50f,
                initialFilters.getMinOwnCarFuelPrice(), initialFilters.getMaxOwnCarFuelPrice(),
                value -> String.format(Locale.getDefault(), "%.2f %s", value, getString(StringRes.tickets_price_currency)),
                (value) -> {
                    changedFilters.setOwnCarFuelPrice(value);
                    return true;
                });

        // Consumption shows one decimal in the default locale, e.g. 7 becomes 7.0; its callback
        // also stores the value and returns true.
        binding.fuelConsumptionSetting.setData(changedFilters.getOwnCarFuelConsumption(), 0.1f,
                initialFilters.getMinOwnCarFuelConsumption(), initialFilters.getMaxOwnCarFuelConsumption(),
                value -> String.format(Locale.getDefault(), "%.1f", value),
                value -> {
                    changedFilters.setOwnCarFuelConsumption(value);
                    return true;
                });

        bindSwitch(binding.paidRoutesSwitch, changedFilters.isOwnCarAllowPaidRoutes(), isChecked -> changedFilters.setOwnCarAllowPaidRoutes(isChecked));

        // MAX DISTANCE
        // correct value if it is out of values limits
        if (myMaxDistance<minMaxDistance) {
            // Example: a stored 150000 m with a 100 km maximum becomes 100 km and is saved as
            // 100000 m; updating the local too makes the row start at the clamped value.
            myMaxDistance=minMaxDistance;
            changedFilters.setOwnCarMaxDistance(myMaxDistance*1000f);
        } else if (myMaxDistance>maxMaxDistance) {
            myMaxDistance=maxMaxDistance;
            changedFilters.setOwnCarMaxDistance(myMaxDistance*1000f);
        }
        // hint
        binding.distanceHint.setText(getString(StringRes.advanced_distance_max_hint, minMaxDistance, maxMaxDistance, "km"));
        // setup
        setupDistanceSetting(binding.distanceSetting, AppUtils.formatLocalized("%,.0f - %,.0f", minMaxDistance, maxMaxDistance),
                myMaxDistance, minMaxDistance, maxMaxDistance,
                value -> changedFilters.setOwnCarMaxDistance(value*1000f));

        // PARKING
        boolean findParking = changedFilters.isFindParking();
        // The overlay is visible while parking search is off. Its state follows the switch.
        binding.parkingOverlay.setVisibility(findParking ? View.GONE : View.VISIBLE);

        // switch
        bindSwitch(binding.findParkingSwitch, changedFilters.isFindParking(), isChecked -> { changedFilters.setFindParking(isChecked); binding.parkingOverlay.setVisibility(isChecked ? View.GONE : View.VISIBLE); });
        // parking types
        bindSwitch(binding.parkAndRideSwitch, changedFilters.getParkingTypes().contains("PARK_AND_RIDE"), isChecked -> setParkingTypeEnabled("PARK_AND_RIDE", isChecked));
        // Like the park-and-ride switch above, each type switch starts checked when its string is
        // in getParkingTypes() and adds or removes that string when toggled.
        bindSwitch(binding.commercialParkingSwitch, changedFilters.getParkingTypes().contains("COMMERCIAL_PARKING"), isChecked -> setParkingTypeEnabled("COMMERCIAL_PARKING", isChecked));
        bindSwitch(binding.ztpParkingSwitch, changedFilters.getParkingTypes().contains("ZTP"), isChecked -> setParkingTypeEnabled("ZTP", isChecked));
        bindSwitch(binding.parkSharingSwitch, changedFilters.getParkingTypes().contains("PARK_SHARING"), isChecked -> setParkingTypeEnabled("PARK_SHARING", isChecked));
        bindSwitch(binding.otherParkingSwitch, changedFilters.getParkingTypes().contains("OTHER"), isChecked -> setParkingTypeEnabled("OTHER", isChecked));
        // excluded zones
        bindSwitch(binding.blueZoneSwitch, !changedFilters.getParkingExcludedZones().contains("BLUE_ZONE"), isChecked -> setExcludedZoneEnabled("BLUE_ZONE", isChecked));
        // Zone switches are inverted: checked means the zone is absent from the excluded set, so
        // turning the violet switch off adds VIOLET_ZONE to it.
        bindSwitch(binding.violetZoneSwitch, !changedFilters.getParkingExcludedZones().contains("VIOLET_ZONE"), isChecked -> setExcludedZoneEnabled("VIOLET_ZONE", isChecked));
        bindSwitch(binding.orangeZoneSwitch, !changedFilters.getParkingExcludedZones().contains("ORANGE_ZONE"), isChecked -> setExcludedZoneEnabled("ORANGE_ZONE", isChecked));

        // MAX PRICE
        // correct value if it is out of values limits
        if (myMaxPrice<minMaxPrice) {
            // Price is clamped like distance but with no unit conversion, e.g. a stored 500 with a
            // 300 maximum becomes 300 and is saved back.
            myMaxPrice=minMaxPrice;
            changedFilters.setParkingMaxPrice(myMaxPrice);
        } else if (myMaxPrice>maxMaxPrice) {
            myMaxPrice=maxMaxPrice;
            changedFilters.setParkingMaxPrice(myMaxPrice);
        }
        binding.priceHint.setText(getString(StringRes.advanced_price_max_hint, minMaxPrice, maxMaxPrice, getString(StringRes.tickets_price_currency)));
        // The range label uses String.format with the default locale and no grouping separator,
        // unlike the distance label built with formatLocalized.
        setupDistanceSetting(binding.priceSetting, String.format(Locale.getDefault(), "%.0f - %.0f", minMaxPrice,maxMaxPrice),
                myMaxPrice, minMaxPrice, maxMaxPrice,
                value -> changedFilters.setParkingMaxPrice(value));

        // MAX PARKING DURATION
        // correct value if it is out of values limits
        if (myMaxParkingDuration<minMaxParkingDuration) {
            // The duration is clamped only in the local used for the displayed value; no setter on
            // changedFilters is called in this block.
            myMaxParkingDuration=minMaxParkingDuration;
        } else if (myMaxParkingDuration>maxMaxParkingDuration) {
            myMaxParkingDuration=maxMaxParkingDuration;
        }
        // Minutes to whole seconds, as formatDurationMinutes takes them, e.g. 60 becomes 3600.
        int durationMinutes=Math.round(myMaxParkingDuration*60f);
        binding.durationSetting.setValue(TimeFormatter.formatDurationMinutes(this, durationMinutes));
        // Tapping the value opens the dialog seeded with the duration read from changedFilters,
        // multiplied by 60 and rounded.
        binding.durationSetting.setOnValueClickListener(view -> ParkingDurationDialog.show(this, Math.round(changedFilters.getParkingMaxDuration()*60f)));
        // Layout clicks receive the allowed duration range in minutes.
        binding.durationSetting.setOnLayoutClickListener(new ParkingDurationClickListener(this, minMaxParkingDuration, maxMaxParkingDuration));
        // hint
        String minHours=TimeFormatter.formatDurationMinutes(this, Math.round(minMaxParkingDuration*60f));
        // The hint shows both limits converted to seconds in the same way, e.g. 0 and 1440 become
        // 0 and 86400.
        String maxHours=TimeFormatter.formatDurationMinutes(this, Math.round(maxMaxParkingDuration*60f));
        binding.durationHint.setText(getString(StringRes.advanced_parking_max_duration_hint, minHours, maxHours));
    }

    /**
     * The picked minutes are stored as given and shown converted to seconds like the onCreate
     * value, e.g. 90 shows the text for 5400; the long multiply keeps the product out of int range
     * limits.
     */
    @Override
    public final void onParkingDurationSelected(int minutes) {
        changedFilters.setParkingMaxDuration(minutes);
        binding.durationSetting.setValue(TimeFormatter.formatDurationMinutes(this, minutes * 60L));
    }

    @Override
    public final boolean isModeEnabled() {
        return binding.modeSwitch.switchView.isChecked();
    }

    /**
     * Adds or removes the type string in the included set returned by getParkingTypes().
     */
    public final void setParkingTypeEnabled(String type, boolean enabled) {
        if (enabled) {
            changedFilters.getParkingTypes().add(type);
        } else {
            changedFilters.getParkingTypes().remove(type);
        }
    }

    /**
     * Enabled removes the zone from the excluded set and disabled adds it, matching the inverted
     * zone switches.
     */
    public final void setExcludedZoneEnabled(String zone, boolean enabled) {
        if (enabled) {
            changedFilters.getParkingExcludedZones().remove(zone);
        } else {
            changedFilters.getParkingExcludedZones().add(zone);
        }
    }

}
