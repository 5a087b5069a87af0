/*
 * Holds the two views of the isic row of the layout, which the constructor stores once and which
 * callers then read straight from the public final fields.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

/**
 * Views of the layout_alive_app_button layout.
 */
public abstract class LayoutAliveAppButtonBinding extends AbstractViewBinding {
    public final LinearLayout isicContainer;
    public final TextView isicValue;

    /**
     * The views come in already found in the inflated root, and they are assigned by position, so
     * swapping the two arguments would swap the container and value fields.
     */
    public LayoutAliveAppButtonBinding(DataBindingComponent bindingComponent, View root,
            LinearLayout isicContainer,
            TextView isicValue) {
        super(bindingComponent, root, 0);
        this.isicContainer = isicContainer;
        this.isicValue = isicValue;
    }
}
