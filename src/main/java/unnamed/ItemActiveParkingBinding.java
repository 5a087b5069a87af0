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
    public final ParkingItemInfoLayout layoutInfo;
    public final ProgressBar pbParking;
    public final RelativeLayout rlParkingProgress;
    public final RelativeLayout itemLayout;
    public final TextView tvBuyAgain;
    public final TextView tvProgress;

    public ItemActiveParkingBinding(DataBindingComponent bindingComponent, View root,
            ParkingItemInfoLayout layoutInfo,
            ProgressBar pbParking,
            RelativeLayout rlParkingProgress,
            RelativeLayout itemLayout,
            TextView tvBuyAgain,
            TextView tvProgress) {
        super(bindingComponent, root, 0);
        this.layoutInfo = layoutInfo;
        this.pbParking = pbParking;
        this.rlParkingProgress = rlParkingProgress;
        this.itemLayout = itemLayout;
        this.tvBuyAgain = tvBuyAgain;
        this.tvProgress = tvProgress;
    }
}
