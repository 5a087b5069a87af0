/*
 * Holds references to the parking filter screen's views: twelve RopidSwitchView toggles, two
 * RopidEditableSettingView selectors for duration and price, and the ScrollView around them. The
 * constructor stores each argument in its matching final field, and nothing here reads or changes
 * the views; the subclass that builds this class supplies them.
 */
package unnamed;

import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;

import cz.pelvedex.praguepublictransport.view.RopidEditableSettingView;
import cz.pelvedex.praguepublictransport.view.RopidSwitchView;

/**
 * Views of the fragment_map_parking_filter layout.
 */
public abstract class MapParkingFilterBinding extends AbstractViewBinding {
    /**
     * Twelve toggles of one type, so only the argument order decides which view lands in which
     * field; the order of this list and the constructor's parameters must stay the same.
     */
    public final RopidSwitchView chargingSwitch;
    public final RopidSwitchView disabledSwitch;
    public final RopidSwitchView noReservationSwitch;
    public final RopidSwitchView towersSwitch;
    public final RopidSwitchView commercialSwitch;
    public final RopidSwitchView customerOnlySwitch;
    public final RopidSwitchView kissAndRideSwitch;
    public final RopidSwitchView unknownTagSwitch;
    public final RopidSwitchView parkAndRideSwitch;
    public final RopidSwitchView residentSwitch;
    public final RopidSwitchView visitorSwitch;
    public final RopidSwitchView mixedSwitch;
    /**
     * Editable settings, unlike the switches, which hold on/off choices.
     */
    public final RopidEditableSettingView durationSelector;
    public final RopidEditableSettingView priceSelector;
    public final ScrollView scrollView;

    /**
     * Stores each view as given, without checks, so a null argument leaves the matching field
     * null.
     */
    public MapParkingFilterBinding(DataBindingComponent bindingComponent, View root,
            RopidSwitchView chargingSwitch,
            RopidSwitchView disabledSwitch,
            RopidSwitchView noReservationSwitch,
            RopidSwitchView towersSwitch,
            RopidSwitchView commercialSwitch,
            RopidSwitchView customerOnlySwitch,
            RopidSwitchView kissAndRideSwitch,
            RopidSwitchView unknownTagSwitch,
            RopidSwitchView parkAndRideSwitch,
            RopidSwitchView residentSwitch,
            RopidSwitchView visitorSwitch,
            RopidSwitchView mixedSwitch,
            RopidEditableSettingView durationSelector,
            RopidEditableSettingView priceSelector,
            ScrollView scrollView) {
        // Passes 0 as the base's third argument, where MapFragmentBinding passes 1.
        super(bindingComponent, root, 0);
        this.chargingSwitch = chargingSwitch;
        this.disabledSwitch = disabledSwitch;
        this.noReservationSwitch = noReservationSwitch;
        this.towersSwitch = towersSwitch;
        this.commercialSwitch = commercialSwitch;
        this.customerOnlySwitch = customerOnlySwitch;
        this.kissAndRideSwitch = kissAndRideSwitch;
        this.unknownTagSwitch = unknownTagSwitch;
        this.parkAndRideSwitch = parkAndRideSwitch;
        this.residentSwitch = residentSwitch;
        this.visitorSwitch = visitorSwitch;
        this.mixedSwitch = mixedSwitch;
        this.durationSelector = durationSelector;
        this.priceSelector = priceSelector;
        this.scrollView = scrollView;
    }
}
