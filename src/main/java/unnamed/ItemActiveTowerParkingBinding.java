package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import cz.pelvedex.praguepublictransport.view.ParkingItemInfoLayout;

/**
 * Views of the item_active_tower_parking layout.
 */
public abstract class ItemActiveTowerParkingBinding extends AbstractViewBinding {
    public final ParkingItemInfoLayout layoutTowerInfo;
    public final ProgressBar pbParking;
    public final RelativeLayout rlTowerParkingProgress;
    public final RelativeLayout itemLayout;
    public final TextView tvTowerProgress;

    public ItemActiveTowerParkingBinding(DataBindingComponent bindingComponent, View root,
            ParkingItemInfoLayout layoutTowerInfo,
            ProgressBar pbParking,
            RelativeLayout rlTowerParkingProgress,
            RelativeLayout itemLayout,
            TextView tvTowerProgress) {
        super(bindingComponent, root, 0);
        this.layoutTowerInfo = layoutTowerInfo;
        this.pbParking = pbParking;
        this.rlTowerParkingProgress = rlTowerParkingProgress;
        this.itemLayout = itemLayout;
        this.tvTowerProgress = tvTowerProgress;
    }
}
