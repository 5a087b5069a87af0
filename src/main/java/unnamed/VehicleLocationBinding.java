/*
 * Holds the views of the vehicle location sheet as final fields, each assigned once in the
 * constructor after the binding component and root go to AbstractViewBinding. The static inflate
 * method creates the concrete binding through DataBindingUtil.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import cz.pelvedex.praguepublictransport.view.VehicleInfoLayout;

/**
 * Views of the layout_map_bts_vehicle_location layout.
 */
public abstract class VehicleLocationBinding extends AbstractViewBinding {
    public final VehicleInfoLayout vehicleInfo;
    public final View headerExtension;
    /**
     * Stops and notes each get their own LinearLayout container, and notesTitle is a separate view
     * from notesContainer, so the title is addressed on its own.
     */
    public final LinearLayout stopsContainer;
    public final TextView notesTitle;
    public final LinearLayout notesContainer;

    public VehicleLocationBinding(DataBindingComponent bindingComponent, View root,
            VehicleInfoLayout vehicleInfo,
            View headerExtension,
            LinearLayout stopsContainer,
            TextView notesTitle,
            LinearLayout notesContainer) {
        super(bindingComponent, root, 0);
        this.vehicleInfo = vehicleInfo;
        this.headerExtension = headerExtension;
        this.stopsContainer = stopsContainer;
        this.notesTitle = notesTitle;
        this.notesContainer = notesContainer;
    }

    /**
     * Passes this layout's resource id to DataBindingUtil; the generic result is inferred as this
     * binding type.
     */
    public static VehicleLocationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, LayoutRes.layout_map_bts_vehicle_location, parent, attachToParent);
    }
}
