/*
 * Wraps the inflated stop stand bottom sheet of the map. Its nine view fields are public, final
 * and set once by the constructor, and inflate is how callers get an instance. The class is
 * abstract, so it is built only through a subclass, which DataBindingUtil supplies for the layout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.button.MaterialButton;

import cz.pelvedex.praguepublictransport.view.TextViewWithImages;
import cz.pelvedex.praguepublictransport.view.VehicleInfoLayout;

/**
 * Views of the layout_map_bts_stop_stand layout.
 */
public abstract class BottomSheetMapStopStandBinding extends AbstractViewBinding {
    public final VehicleInfoLayout vehicleInfo;
    public final LinearLayout linesContainer;
    public final TextViewWithImages linesText;
    public final RelativeLayout headerLayout;
    public final LinearLayout arrivalsLayout;
    public final LinearLayout actionsLayout;
    public final MaterialButton firstButton;
    public final MaterialButton secondButton;
    public final MaterialButton thirdButton;

    /**
     * Views bind by position. The three LinearLayouts share a type, and so do the three buttons,
     * so swapping two of them still compiles but binds the wrong view.
     */
    public BottomSheetMapStopStandBinding(DataBindingComponent bindingComponent, View root,
            VehicleInfoLayout vehicleInfo,
            LinearLayout linesContainer,
            TextViewWithImages linesText,
            RelativeLayout headerLayout,
            LinearLayout arrivalsLayout,
            LinearLayout actionsLayout,
            MaterialButton firstButton,
            MaterialButton secondButton,
            MaterialButton thirdButton) {
        super(bindingComponent, root, 0);
        this.vehicleInfo = vehicleInfo;
        this.linesContainer = linesContainer;
        this.linesText = linesText;
        this.headerLayout = headerLayout;
        this.arrivalsLayout = arrivalsLayout;
        this.actionsLayout = actionsLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
    }

    public static BottomSheetMapStopStandBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The generic result is cast to this class on return, so a layout whose binding class
        // differs fails here with ClassCastException. parent may be null when attachToParent is
        // false.
        return DataBindingUtil.inflate(inflater, LayoutRes.layout_map_bts_stop_stand, parent, attachToParent);
    }
}
