/*
 * Abstract binding that holds the layout_map_bts_parking_bike views as final fields. A concrete
 * subclass passes those views to the constructor. inflate goes through DataBindingUtil, which
 * makes the binding class for that layout and returns it as this type.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.button.MaterialButton;

import cz.pelvedex.praguepublictransport.view.ParkingZoneInfoLayout;
import cz.pelvedex.praguepublictransport.view.VehicleInfoLayout;

/**
 * Views of the layout_map_bts_parking_bike layout.
 */
public abstract class BikeVehicleInfoBinding extends AbstractViewBinding {
    /**
     * Each field is set once, from the constructor parameter of the same name. A view added to the
     * binding needs both a field and a parameter.
     */
    public final VehicleInfoLayout include70;
    public final View bottomDivider;
    public final View dividerBottom;
    public final MaterialButton include75;
    public final MaterialButton include72;
    public final MaterialButton include67;
    public final MaterialButton imageButton8;
    public final View spacer12;
    public final ParkingZoneInfoLayout include71;
    public final ParkingZoneInfoLayout include74;
    public final View divider;

    public BikeVehicleInfoBinding(DataBindingComponent bindingComponent, View root,
            VehicleInfoLayout include70,
            View bottomDivider,
            View dividerBottom,
            MaterialButton include75,
            MaterialButton include72,
            MaterialButton include67,
            MaterialButton imageButton8,
            View spacer12,
            ParkingZoneInfoLayout include71,
            ParkingZoneInfoLayout include74,
            View divider) {
        super(bindingComponent, root, 0);
        this.include70 = include70;
        this.bottomDivider = bottomDivider;
        this.dividerBottom = dividerBottom;
        this.include75 = include75;
        this.include72 = include72;
        this.include67 = include67;
        this.imageButton8 = imageButton8;
        this.spacer12 = spacer12;
        this.include71 = include71;
        this.include74 = include74;
        this.divider = divider;
    }

    /**
     * With attachToParent false, parent only supplies layout parameters for the root, and the
     * caller adds the root to a view itself.
     */
    public static BikeVehicleInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, LayoutRes.layout_map_bts_parking_bike, parent, attachToParent);
    }
}
