/*
 * Abstract data-binding class holding typed references to the views of one item layout: four image
 * views, a RelativeLayout container and three text views. The constructor hands the component and
 * root view to the base class with flag 0, then stores each view reference as given.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ItemLayoutBinding extends AbstractViewBinding {
    /**
     * Passed as the third argument to the base constructor.
     */
    public static final int NO_FLAG = 0;

    public final ImageView image1;
    public final ImageView image2;
    public final ImageView image3;
    public final ImageView image4;
    public final RelativeLayout container;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView detailText;

    public ItemLayoutBinding(
            DataBindingComponent component,
            View root,
            ImageView image1,
            ImageView image2,
            ImageView image3,
            ImageView image4,
            RelativeLayout container,
            TextView titleText,
            TextView subtitleText,
            TextView detailText) {
        // Stored views are final, so a binding always points at the views it was constructed with.
        super(component, root, NO_FLAG);
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.image4 = image4;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
    }
}
