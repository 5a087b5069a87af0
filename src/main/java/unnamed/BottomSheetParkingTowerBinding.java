/*
 * Wraps the inflated parking tower bottom sheet of the map. Its twenty views are public final
 * fields, so callers fill in the title, buttons, warning and info rows directly. The abstract
 * class is built through the subclass that DataBindingUtil returns from inflate, and that subclass
 * passes the views to the constructor.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.button.MaterialButton;

import cz.pelvedex.praguepublictransport.view.ParkingZoneInfoLayout;
import cz.pelvedex.praguepublictransport.view.VehicleInfoLayout;

/**
 * Views of the layout_map_bts_parking_tower layout.
 */
public abstract class BottomSheetParkingTowerBinding extends AbstractViewBinding {
    /**
     * No field is reassigned after construction. Changing the layout means changing the field, the
     * constructor parameter and the assignment together.
     */
    public final TextView tvTitle;
    public final View vDivider;
    public final MaterialButton btnPay;
    public final MaterialButton btnContact;
    public final MaterialButton btnDetail;
    public final MaterialButton btnNavigate;
    public final MaterialButton btnOperatingRules;
    public final ImageView ivLogo;
    public final ImageView ivCityLogo;
    public final TextView tvCityName;
    public final ImageView ivInfoLayout;
    public final LinearLayout llWarning;
    public final ImageView ivWarning;
    public final TextView tvWarning;
    public final ParkingZoneInfoLayout layoutPrice;
    public final ParkingZoneInfoLayout layoutAvailableSpots;
    public final ParkingZoneInfoLayout layoutAvailableSpotsChildren;
    public final ParkingZoneInfoLayout layoutAvailableParkingSpots;
    public final ParkingZoneInfoLayout layoutAddress;
    public final VehicleInfoLayout vVehicleInfo;

    /**
     * Parameters bind by position. The five MaterialButtons, five ParkingZoneInfoLayouts, four
     * ImageViews and three TextViews each share a type, so a swapped pair compiles but shows data
     * in the wrong view.
     */
    public BottomSheetParkingTowerBinding(DataBindingComponent bindingComponent, View root,
            TextView tvTitle,
            View vDivider,
            MaterialButton btnPay,
            MaterialButton btnContact,
            MaterialButton btnDetail,
            MaterialButton btnNavigate,
            MaterialButton btnOperatingRules,
            ImageView ivLogo,
            ImageView ivCityLogo,
            TextView tvCityName,
            ImageView ivInfoLayout,
            LinearLayout llWarning,
            ImageView ivWarning,
            TextView tvWarning,
            ParkingZoneInfoLayout layoutPrice,
            ParkingZoneInfoLayout layoutAvailableSpots,
            ParkingZoneInfoLayout layoutAvailableSpotsChildren,
            ParkingZoneInfoLayout layoutAvailableParkingSpots,
            ParkingZoneInfoLayout layoutAddress,
            VehicleInfoLayout vVehicleInfo) {
        // AbstractViewBinding receives the component and root unchanged, with 0 as its third
        // argument, as in the other bindings here.
        super(bindingComponent, root, 0);
        this.tvTitle = tvTitle;
        this.vDivider = vDivider;
        this.btnPay = btnPay;
        this.btnContact = btnContact;
        this.btnDetail = btnDetail;
        this.btnNavigate = btnNavigate;
        this.btnOperatingRules = btnOperatingRules;
        this.ivLogo = ivLogo;
        this.ivCityLogo = ivCityLogo;
        this.tvCityName = tvCityName;
        this.ivInfoLayout = ivInfoLayout;
        this.llWarning = llWarning;
        this.ivWarning = ivWarning;
        this.tvWarning = tvWarning;
        this.layoutPrice = layoutPrice;
        this.layoutAvailableSpots = layoutAvailableSpots;
        this.layoutAvailableSpotsChildren = layoutAvailableSpotsChildren;
        this.layoutAvailableParkingSpots = layoutAvailableParkingSpots;
        this.layoutAddress = layoutAddress;
        this.vVehicleInfo = vVehicleInfo;
    }

    public static BottomSheetParkingTowerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The returned binding is cast to this type, so a layout whose binding class differs fails
        // with ClassCastException at this return. With attachToParent true the root is added to
        // parent, so parent must then be non-null.
        return DataBindingUtil.inflate(inflater, LayoutRes.layout_map_bts_parking_tower, parent, attachToParent);
    }
}
