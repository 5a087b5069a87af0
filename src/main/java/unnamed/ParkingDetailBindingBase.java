/*
 * Holds the views of the layout_map_bts_parking layout as final fields for the code that fills a
 * parking's detail sheet. The class is abstract, so an instance is always of a subclass, reached
 * through the static inflate, which asks DataBindingUtil to inflate that layout and returns its
 * binding. The constructor only stores each view it is handed and gives its base a count of zero
 * observed fields.
 */
package unnamed;

import androidx.databinding.DataBindingUtil;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;

import cz.pelvedex.praguepublictransport.view.ParkingExpandableInfo;
import cz.pelvedex.praguepublictransport.view.ParkingZoneInfoLayout;
import cz.pelvedex.praguepublictransport.view.VehicleInfoLayout;

/**
 * Views of the layout_map_bts_parking layout.
 */
public abstract class ParkingDetailBindingBase extends AbstractViewBinding {
    /**
     * Fields are declared in a different order from the constructor's parameters; each is assigned
     * by name, so reordering these declarations changes nothing.
     */
    public final MaterialButton btnNavigate;
    public final MaterialButton btnProviderInfo;
    public final MaterialButton btnPay;
    public final MaterialButton btnSuggestEdit;
    public final MaterialButton btnReservation;
    public final ImageButton btnSaveToFavorite;
    public final MaterialButton btnSpotMistake;
    public final MaterialButton btnFindRoute;
    public final HorizontalScrollView hsActions;
    public final ParkingZoneInfoLayout layoutAddress;
    public final ParkingExpandableInfo layoutOccupancy;
    public final ParkingExpandableInfo layoutOpeningHours;
    public final ParkingExpandableInfo layoutPricing;
    public final ParkingStatus layoutSpotCount;
    public final ParkingZoneInfoLayout layoutSpotCountAccessCharging;
    public final ParkingZoneInfoLayout layoutSpotCountAccessDisabled;
    public final ParkingZoneInfoLayout layoutSpotCountSecond;
    public final LinearLayout llMoreInformation;
    public final TableLayout tblMoreInformation;
    public final View vDividerAboveSpotMistake;
    public final View vPull;
    public final VehicleInfoLayout vVehicleInfo;

    /**
     * Callers must pass views in this parameter order, which is not the field order: btnFindRoute
     * comes first, and layoutSpotCountSecond comes before the two access-count layouts. Several
     * parameters share a type, so two swapped views of the same type still compile and end up
     * under the wrong field names.
     */
    public ParkingDetailBindingBase(DataBindingComponent bindingComponent, View root,
            MaterialButton btnFindRoute,
            MaterialButton btnNavigate,
            MaterialButton btnPay,
            MaterialButton btnProviderInfo,
            MaterialButton btnReservation,
            ImageButton btnSaveToFavorite,
            MaterialButton btnSpotMistake,
            MaterialButton btnSuggestEdit,
            HorizontalScrollView hsActions,
            ParkingZoneInfoLayout layoutAddress,
            ParkingExpandableInfo layoutOccupancy,
            ParkingExpandableInfo layoutOpeningHours,
            ParkingExpandableInfo layoutPricing,
            ParkingStatus layoutSpotCount,
            ParkingZoneInfoLayout layoutSpotCountSecond,
            ParkingZoneInfoLayout layoutSpotCountAccessCharging,
            ParkingZoneInfoLayout layoutSpotCountAccessDisabled,
            LinearLayout llMoreInformation,
            TableLayout tblMoreInformation,
            View vDividerAboveSpotMistake,
            View vPull,
            VehicleInfoLayout vVehicleInfo) {
        // The third argument, zero, is the number of observed fields this binding reports to its
        // base.
        super(bindingComponent, root, 0);
        this.btnNavigate = btnNavigate;
        this.btnProviderInfo = btnProviderInfo;
        this.btnPay = btnPay;
        this.btnSuggestEdit = btnSuggestEdit;
        this.btnReservation = btnReservation;
        this.btnSaveToFavorite = btnSaveToFavorite;
        this.btnSpotMistake = btnSpotMistake;
        this.btnFindRoute = btnFindRoute;
        this.hsActions = hsActions;
        this.layoutAddress = layoutAddress;
        this.layoutOccupancy = layoutOccupancy;
        this.layoutOpeningHours = layoutOpeningHours;
        this.layoutPricing = layoutPricing;
        this.layoutSpotCount = layoutSpotCount;
        this.layoutSpotCountAccessCharging = layoutSpotCountAccessCharging;
        this.layoutSpotCountAccessDisabled = layoutSpotCountAccessDisabled;
        this.layoutSpotCountSecond = layoutSpotCountSecond;
        this.llMoreInformation = llMoreInformation;
        this.tblMoreInformation = tblMoreInformation;
        this.vDividerAboveSpotMistake = vDividerAboveSpotMistake;
        this.vPull = vPull;
        this.vVehicleInfo = vVehicleInfo;
    }

    /**
     * attachToParent decides whether the inflated root is added to parent; as with LayoutInflater,
     * parent can still supply layout params when it is false. The generic result of
     * DataBindingUtil.inflate is returned as this type, so the call only works while the binding
     * generated for layout_map_bts_parking is a subclass of it.
     */
    public static ParkingDetailBindingBase inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, LayoutRes.layout_map_bts_parking, parent, attachToParent);
    }
}
