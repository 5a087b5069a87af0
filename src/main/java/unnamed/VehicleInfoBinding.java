/*
 * Abstract data binding for a vehicle info panel. It holds public references to the panel's
 * buttons, scroll container, parking views, dividers and vehicle info layout. Its static inflate
 * method creates a concrete binding from the layout resource, while this class only stores the
 * views it is given.
 */
package unnamed;

import androidx.databinding.DataBindingUtil;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import cz.pelvedex.praguepublictransport.view.ParkingExpandableInfo;
import cz.pelvedex.praguepublictransport.view.VehicleInfoLayout;

public abstract class VehicleInfoBinding extends AbstractViewBinding
{
    /**
     * Always 0; because it is assigned in the static block, it is read at runtime rather than
     * inlined.
     */
    public static final int UNSET;
    public final View divider;
    public final View dividerBottom;
    public final ImageButton closeButton;
    public final MaterialButton navigateButton;
    public final MaterialButton routeButton;
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;
    public final MaterialButton tertiaryButton;
    public final MaterialButton refreshButton;
    public final HorizontalScrollView scrollContainer;
    public final ParkingStatus parkingStatus;
    public final ParkingExpandableInfo parkingInfo;
    public final VehicleInfoLayout vehicleInfo;
    
    static {
        UNSET = 0;
    }
    
    public VehicleInfoBinding (final DataBindingComponent dataBindingComponent, final View view, final MaterialButton primaryButton, final MaterialButton secondaryButton, final MaterialButton tertiaryButton, final MaterialButton navigateButton, final ImageButton closeButton, final MaterialButton routeButton, final MaterialButton refreshButton, final HorizontalScrollView scrollContainer, final ParkingExpandableInfo parkingInfo, final ParkingStatus parkingStatus, final View divider, final View dividerBottom, final VehicleInfoLayout vehicleInfo) {
        super(dataBindingComponent, view, 1);
        // The parameter order differs from the field declaration order. Each view is stored under
        // the field with the same name, so callers must pass views in the constructor's order.
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.navigateButton = navigateButton;
        this.closeButton = closeButton;
        this.routeButton = routeButton;
        this.refreshButton = refreshButton;
        this.scrollContainer = scrollContainer;
        this.parkingInfo = parkingInfo;
        this.parkingStatus = parkingStatus;
        this.divider = divider;
        this.dividerBottom = dividerBottom;
        this.vehicleInfo = vehicleInfo;
    }

    public static VehicleInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Returns the binding that DataBindingUtil creates for this layout, typed as this class by
        // the generic call. When attachToParent is true, the inflated root is added to parent.
        return DataBindingUtil.inflate(inflater, LayoutRes.layout_map_bts_parking_machine, parent, attachToParent);
    }
}
