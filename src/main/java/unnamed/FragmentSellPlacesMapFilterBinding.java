/*
 * Holds the two LinearLayout containers of the sell-places map filter, one for services and one
 * for types, each set once by the constructor; being abstract, the class is only created through a
 * subclass that supplies both.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

/**
 * Views of the fragment_sell_places_map_filter layout.
 */
public abstract class FragmentSellPlacesMapFilterBinding extends AbstractViewBinding {
    public final LinearLayout llServices;
    public final LinearLayout llTypes;

    public FragmentSellPlacesMapFilterBinding(DataBindingComponent bindingComponent, View root,
            LinearLayout llServices,
            LinearLayout llTypes) {
        super(bindingComponent, root, 0);
        this.llServices = llServices;
        this.llTypes = llTypes;
    }
}
