/*
 * Holds the seven views of the photo status screen as final fields, so callers reach each view
 * without a lookup. A subclass finds the views and passes them to the constructor, which hands the
 * root on to AbstractViewBinding.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

/**
 * Views of the fragment_photo_status layout.
 */
public abstract class PhotoStatusBinding extends AbstractViewBinding {
    public final View background;
    public final TextView descriptionText;
    public final Button detailsButton;
    public final Button reportButton;
    public final Button retakeButton;
    public final ImageView statusImage;
    public final TextView titleText;

    /**
     * The views arrive in field order. The caller must put each one in its matching slot, since
     * the types alone don't tell the two TextViews or the three Buttons apart.
     */
    public PhotoStatusBinding(DataBindingComponent bindingComponent, View root,
            View background,
            TextView descriptionText,
            Button detailsButton,
            Button reportButton,
            Button retakeButton,
            ImageView statusImage,
            TextView titleText) {
        super(bindingComponent, root, 0);
        // Each field is set once, after the superclass constructor returns, and never changes
        // afterwards.
        this.background = background;
        this.descriptionText = descriptionText;
        this.detailsButton = detailsButton;
        this.reportButton = reportButton;
        this.retakeButton = retakeButton;
        this.statusImage = statusImage;
        this.titleText = titleText;
    }
}
