/*
 * Data-binding class for a zone-selection screen. The public constructor has
 * ViewDataBinding.mapBindings walk the root and fill a 17-slot array by the indexes in
 * sViewIndexMap, and the private constructor casts those slots to their view types for the
 * superclass. No variables are bound, so invalidateAll, hasPendingBindings and executeBindings
 * only set, test and clear a dirty flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.pelvedex.praguepublictransport.view.CustomProgressBar;
import cz.pelvedex.praguepublictransport.view.RopidLabelView;

public final class CarZoneSelectionBinding extends PassBuyZonesSelectionBinding {

    public CarZoneSelectionBinding(DataBindingComponent bindingComponent, View root) {
        // The array size 17 must be larger than the highest index in sViewIndexMap, which is 16.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, null, sViewIndexMap));
    }

    private CarZoneSelectionBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        // Slot numbers must match sViewIndexMap: views[16] is btn_continue and is cast to Button,
        // and views[1] is pb_loading. If the layout has a view of another type in a slot, the cast
        // throws ClassCastException.
        super(bindingComponent, root, (Button) views[16], (View) views[9], (View) views[12], (FrameLayout) views[15], (RopidLabelView) views[8], (RopidLabelView) views[11], (LinearLayout) views[2], (LinearLayout) views[10], (LinearLayout) views[13], (CustomProgressBar) views[1], (NestedScrollView) views[5], (TextView) views[14]);
        // With all bits set, the binding starts fully dirty; invalidateAll below then sets the
        // flag to 1 and requests the first rebind.
        this.mDirtyFlags = -1L;
        CardView cardView2 = (CardView) views[7];
        ImageView view3 = (ImageView) views[3];
        TextView view4 = (TextView) views[4];
        TextView view5 = (TextView) views[6];
        // Slot 0 is not in sViewIndexMap; it holds the root RelativeLayout, whose tag is cleared.
        RelativeLayout layout6 = (RelativeLayout) views[0];
        layout6.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    /**
     * 16 entries with indexes 1 through 16, covering the loading, error, Prague and region zone
     * views and the continue button.
     */
    public static final SparseIntArray sViewIndexMap = new SparseIntArray();
    static {
        sViewIndexMap.put(ViewIds.pb_loading, 1);
        sViewIndexMap.put(ViewIds.layout_error, 2);
        sViewIndexMap.put(ViewIds.iv_error, 3);
        sViewIndexMap.put(ViewIds.tv_error, 4);
        sViewIndexMap.put(ViewIds.sc_zones, 5);
        sViewIndexMap.put(ViewIds.tv_header_title, 6);
        sViewIndexMap.put(ViewIds.cv_zones, 7);
        sViewIndexMap.put(ViewIds.label_prague, 8);
        sViewIndexMap.put(ViewIds.divider_prague, 9);
        sViewIndexMap.put(ViewIds.ll_prague_zones, 10);
        sViewIndexMap.put(ViewIds.label_region, 11);
        sViewIndexMap.put(ViewIds.divider_region, 12);
        sViewIndexMap.put(ViewIds.ll_region_zones, 13);
        sViewIndexMap.put(ViewIds.tv_zones_info, 14);
        sViewIndexMap.put(ViewIds.fl_continue, 15);
        sViewIndexMap.put(ViewIds.btn_continue, 16);
    }
    public long mDirtyFlags;
}
