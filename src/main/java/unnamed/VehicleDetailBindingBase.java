/*
 * Holds the views of one inflated layout as final fields, so callers reach them without repeated
 * lookups. The constructor receives each view already found and hands the binding component and
 * root to AbstractViewBinding. The static inflate method creates the concrete binding through
 * DataBindingUtil, and callers then work with the buttons, the lines views and the vehicle info
 * through these fields.
 */
package unnamed;

import androidx.databinding.DataBindingUtil;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;

import cz.pelvedex.praguepublictransport.view.TextViewWithImages;
import cz.pelvedex.praguepublictransport.view.VehicleInfoLayout;

/**
 * Views of the layout_map_bts_entrance layout.
 */
public abstract class VehicleDetailBindingBase extends AbstractViewBinding {
    /**
     * Four action buttons; no click handlers are attached here, so whoever uses the binding sets
     * them.
     */
    public final MaterialButton detailsButton;
    public final MaterialButton routeButton;
    public final MaterialButton navigateButton;
    public final MaterialButton selectButton;
    public final View middle;
    /**
     * The action row is a HorizontalScrollView, so its buttons scroll sideways when they don't fit
     * the width.
     */
    public final HorizontalScrollView actionRow;
    /**
     * The lines appear twice, as a plain TextView and as a TextViewWithImages; both are kept as
     * separate fields.
     */
    public final TextView linesText;
    public final TextViewWithImages linesView;
    public final View topSection;
    public final View bottomSection;
    public final VehicleInfoLayout vehicleInfo;

    public VehicleDetailBindingBase(DataBindingComponent bindingComponent, View root,
            MaterialButton detailsButton,
            MaterialButton routeButton,
            MaterialButton navigateButton,
            MaterialButton selectButton,
            View middle,
            HorizontalScrollView actionRow,
            TextView linesText,
            TextViewWithImages linesView,
            View topSection,
            View bottomSection,
            VehicleInfoLayout vehicleInfo) {
        super(bindingComponent, root, 0);
        this.detailsButton = detailsButton;
        this.routeButton = routeButton;
        this.navigateButton = navigateButton;
        this.selectButton = selectButton;
        this.middle = middle;
        this.actionRow = actionRow;
        this.linesText = linesText;
        this.linesView = linesView;
        this.topSection = topSection;
        this.bottomSection = bottomSection;
        this.vehicleInfo = vehicleInfo;
    }

    /**
     * DataBindingUtil.inflate picks the generated binding for the given layout resource, and its
     * generic result is inferred as this type; with attachToParent false, parent still supplies
     * the layout params but the root is not added to it.
     */
    public static VehicleDetailBindingBase inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, LayoutRes.layout_map_bts_entrance, parent, attachToParent);
    }
}
