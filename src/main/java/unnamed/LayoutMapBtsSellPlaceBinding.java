/*
 * Abstract binding that keeps references to the two buttons, scroll view, container, divider and
 * vehicle-info view of layout_map_bts_sell_place. inflate hands the layout id to DataBindingUtil,
 * which builds the binding for that layout and returns it typed as this class.
 */
package unnamed;

import androidx.databinding.DataBindingUtil;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import cz.pelvedex.praguepublictransport.view.VehicleInfoLayout;

public abstract class LayoutMapBtsSellPlaceBinding extends AbstractViewBinding {
    public static final int LOCAL_FIELD_COUNT;
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;
    public final HorizontalScrollView scrollView;
    public final LinearLayout container;
    public final View divider;
    public final VehicleInfoLayout vehicleInfoLayout;

    static {
        // Zero, the same count passed to the superclass constructor below.
        LOCAL_FIELD_COUNT = 0;
    }

    /**
     * Arguments are stored in order: button becomes primaryButton and materialButton becomes
     * secondaryButton.
     */
    public LayoutMapBtsSellPlaceBinding(DataBindingComponent bindingComponent, View view, MaterialButton button, MaterialButton materialButton, HorizontalScrollView horizontalScrollView, LinearLayout linearLayout, View dividerView, VehicleInfoLayout vehicleInfoLayout) {
        super(bindingComponent, view, 0);
        this.primaryButton = button;
        this.secondaryButton = materialButton;
        this.scrollView = horizontalScrollView;
        this.container = linearLayout;
        this.divider = dividerView;
        this.vehicleInfoLayout = vehicleInfoLayout;
    }

    /**
     * With attachToParent true, the inflated root is added to parent, so parent may be null only
     * when attachToParent is false.
     */
    public static LayoutMapBtsSellPlaceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, LayoutRes.layout_map_bts_sell_place, parent, attachToParent);
    }
}
