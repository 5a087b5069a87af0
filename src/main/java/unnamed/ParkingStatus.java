/*
 * Holds the two views of the map data provider layout, the logo image and the name text, which a
 * subclass finds and hands to the constructor.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

/**
 * Views of the layout_map_data_provider layout.
 */
public abstract class ParkingStatus extends AbstractViewBinding {
    public final ImageView logo;
    public final TextView name;

    public ParkingStatus(DataBindingComponent bindingComponent, View root,
            ImageView logo,
            TextView name) {
        super(bindingComponent, root, 0);
        this.logo = logo;
        this.name = name;
    }
}
