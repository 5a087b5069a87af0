/*
 * Abstract holder for the shared vehicle sheet's views: the vehicle info block, a horizontal
 * scroll row of buttons, and a details area with an icon, registration text and an operator link
 * button. The generated subclass for the layout fills the final fields, and inflate obtains an
 * instance from a LayoutInflater.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.button.MaterialButton;

import cz.pelvedex.praguepublictransport.view.VehicleInfoLayout;

/**
 * Views of the layout_map_bts_shared_vehicle layout.
 */
public abstract class SharedVehicleBinding extends AbstractViewBinding {
    public final VehicleInfoLayout vehicleInfoLayout;
    public final View divider;
    public final HorizontalScrollView scrollView;
    public final MaterialButton primaryButton;
    public final MaterialButton actionButton;
    public final MaterialButton openAppButton;
    public final MaterialButton infoButton;
    public final LinearLayout detailsLayout;
    public final ImageView iconView;
    public final TextView registrationText;
    public final MaterialButton operatorLinkView;
    public final LinearLayout infoContainer;

    /**
     * Every view arrives already resolved, so none of these fields needs a findViewById later. The
     * parameter order must match the order in which the subclass passes its views.
     */
    public SharedVehicleBinding(DataBindingComponent bindingComponent, View root,
            VehicleInfoLayout vehicleInfoLayout,
            View divider,
            HorizontalScrollView scrollView,
            MaterialButton primaryButton,
            MaterialButton actionButton,
            MaterialButton openAppButton,
            MaterialButton infoButton,
            LinearLayout detailsLayout,
            ImageView iconView,
            TextView registrationText,
            MaterialButton operatorLinkView,
            LinearLayout infoContainer) {
        super(bindingComponent, root, 0);
        this.vehicleInfoLayout = vehicleInfoLayout;
        this.divider = divider;
        this.scrollView = scrollView;
        this.primaryButton = primaryButton;
        this.actionButton = actionButton;
        this.openAppButton = openAppButton;
        this.infoButton = infoButton;
        this.detailsLayout = detailsLayout;
        this.iconView = iconView;
        this.registrationText = registrationText;
        this.operatorLinkView = operatorLinkView;
        this.infoContainer = infoContainer;
    }

    /**
     * With attachToParent true the root is added to parent at once. With false, parent only
     * supplies layout params and adding the view is left to the caller, as with
     * LayoutInflater.inflate. The result is typed through DataBindingUtil's generic return.
     */
    public static SharedVehicleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, LayoutRes.layout_map_bts_shared_vehicle, parent, attachToParent);
    }
}
