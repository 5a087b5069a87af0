/*
 * Exposes the own car filter screen's twenty-one views as public final fields: switches, editable
 * settings for distance, duration and price, two plus-minus inputs for fuel, and text views. There
 * is no inflate method here, so an instance comes only from a concrete subclass that passes the
 * views to the constructor.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import cz.pelvedex.praguepublictransport.view.PlusMinusLayout;
import cz.pelvedex.praguepublictransport.view.RopidEditableSettingView;
import cz.pelvedex.praguepublictransport.view.RopidSwitchView;

/**
 * Views of the activity_own_car_filter layout.
 */
public abstract class CarOptionsBindingBase extends AbstractViewBinding {
    /**
     * Eleven fields of type RopidSwitchView come first. They differ only by name and position, so
     * the constructor's parameter order is what ties each one to its view.
     */
    public final RopidSwitchView paidRoutesSwitch;
    public final RopidSwitchView violetZoneSwitch;
    public final RopidSwitchView modeSwitch;
    public final RopidSwitchView findParkingSwitch;
    public final RopidSwitchView blueZoneSwitch;
    public final RopidSwitchView commercialParkingSwitch;
    public final RopidSwitchView otherParkingSwitch;
    public final RopidSwitchView parkAndRideSwitch;
    public final RopidSwitchView parkSharingSwitch;
    public final RopidSwitchView ztpParkingSwitch;
    public final RopidSwitchView orangeZoneSwitch;
    /**
     * The three RopidEditableSettingViews, the two PlusMinusLayouts and the four TextViews after
     * them are likewise typed alike and matched to views only by position.
     */
    public final RopidEditableSettingView distanceSetting;
    public final RopidEditableSettingView durationSetting;
    public final RopidEditableSettingView priceSetting;
    public final LinearLayout container;
    public final PlusMinusLayout fuelConsumptionSetting;
    public final PlusMinusLayout fuelPriceSetting;
    public final TextView distanceHint;
    public final TextView parkingOverlay;
    public final TextView durationHint;
    public final TextView priceHint;

    /**
     * There are twenty-one positional parameters, many of the same type. Reordering any two of the
     * same type compiles but silently binds the wrong views.
     */
    public CarOptionsBindingBase(DataBindingComponent bindingComponent, View root,
            RopidSwitchView paidRoutesSwitch,
            RopidSwitchView violetZoneSwitch,
            RopidSwitchView modeSwitch,
            RopidSwitchView findParkingSwitch,
            RopidSwitchView blueZoneSwitch,
            RopidSwitchView commercialParkingSwitch,
            RopidSwitchView otherParkingSwitch,
            RopidSwitchView parkAndRideSwitch,
            RopidSwitchView parkSharingSwitch,
            RopidSwitchView ztpParkingSwitch,
            RopidSwitchView orangeZoneSwitch,
            RopidEditableSettingView distanceSetting,
            RopidEditableSettingView durationSetting,
            RopidEditableSettingView priceSetting,
            LinearLayout container,
            PlusMinusLayout fuelConsumptionSetting,
            PlusMinusLayout fuelPriceSetting,
            TextView distanceHint,
            TextView parkingOverlay,
            TextView durationHint,
            TextView priceHint) {
        // Every assignment below runs after the superclass constructor, so AbstractViewBinding
        // cannot see these fields during its own construction; they are still null then.
        super(bindingComponent, root, 0);
        this.paidRoutesSwitch = paidRoutesSwitch;
        this.violetZoneSwitch = violetZoneSwitch;
        this.modeSwitch = modeSwitch;
        this.findParkingSwitch = findParkingSwitch;
        this.blueZoneSwitch = blueZoneSwitch;
        this.commercialParkingSwitch = commercialParkingSwitch;
        this.otherParkingSwitch = otherParkingSwitch;
        this.parkAndRideSwitch = parkAndRideSwitch;
        this.parkSharingSwitch = parkSharingSwitch;
        this.ztpParkingSwitch = ztpParkingSwitch;
        this.orangeZoneSwitch = orangeZoneSwitch;
        this.distanceSetting = distanceSetting;
        this.durationSetting = durationSetting;
        this.priceSetting = priceSetting;
        this.container = container;
        this.fuelConsumptionSetting = fuelConsumptionSetting;
        this.fuelPriceSetting = fuelPriceSetting;
        this.distanceHint = distanceHint;
        this.parkingOverlay = parkingOverlay;
        this.durationHint = durationHint;
        this.priceHint = priceHint;
    }
}
