/*
 * Abstract holder of the item_active_parking views. It keeps the parking info block, a progress
 * bar, the content and status containers, a repeat action and a hint text. The constructor only
 * stores the views it receives, in the order they are passed.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import cz.pelvedex.praguepublictransport.view.ParkingItemInfoLayout;

/**
 * Views of the item_active_parking layout.
 */
public abstract class ItemActiveParkingBinding extends AbstractViewBinding {
    public final ParkingItemInfoLayout infoLayout;
    public final ProgressBar progressBar;
    public final RelativeLayout contentLayout;
    public final RelativeLayout statusLayout;
    public final TextView repeatButton;
    public final TextView hintText;

    public ItemActiveParkingBinding(DataBindingComponent bindingComponent, View root,
            ParkingItemInfoLayout infoLayout,
            ProgressBar progressBar,
            RelativeLayout contentLayout,
            RelativeLayout statusLayout,
            TextView repeatButton,
            TextView hintText) {
        // The 0 means the layout observes no variables for changes.
        super(bindingComponent, root, 0);
        this.infoLayout = infoLayout;
        this.progressBar = progressBar;
        this.contentLayout = contentLayout;
        this.statusLayout = statusLayout;
        this.repeatButton = repeatButton;
        this.hintText = hintText;
    }
}
