/*
 * Looks up the eleven views of the zones map filter screen and passes them to
 * ParkingZonesMapFilterBinding. The static table gives each R.id a slot in the array that
 * mapBindings fills, with slot 0 being the root LinearLayout. The constructor casts each slot to
 * its view type, in the order the parent constructor expects. No values are bound, so the dirty
 * flag only marks a pending rebind.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.slider.RangeSlider;

import cz.pelvedex.praguepublictransport.R;
import cz.pelvedex.praguepublictransport.view.RopidCheckBoxView;

/**
 * Binds the activity_parking_zones_map_filter layout.
 */
public final class ParkingZonesMapFilterBindingImpl extends ParkingZonesMapFilterBinding {
    /**
     * Slots follow the parent constructor's argument order, so a new view needs an entry here, a
     * larger array size below and a matching cast.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tv_info_text, 2);
        sViewsWithIds.put(R.id.chb_res_zone, 3);
        sViewsWithIds.put(R.id.chb_mix_zone, 4);
        sViewsWithIds.put(R.id.chb_vis_zone, 5);
        sViewsWithIds.put(R.id.rs_price, 6);
        sViewsWithIds.put(R.id.tv_price_min, 7);
        sViewsWithIds.put(R.id.tv_price_max, 8);
        sViewsWithIds.put(R.id.rs_hours, 9);
        sViewsWithIds.put(R.id.tv_hours_min, 10);
        sViewsWithIds.put(R.id.tv_hours_max, 11);
    }

    public ParkingZonesMapFilterBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array has twelve slots: the root plus the eleven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private ParkingZonesMapFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (Toolbar) bindings[1], (TextView) bindings[2],
                (RopidCheckBoxView) bindings[3], (RopidCheckBoxView) bindings[4], (RopidCheckBoxView) bindings[5],
                (RangeSlider) bindings[6], (TextView) bindings[7], (TextView) bindings[8],
                (RangeSlider) bindings[9], (TextView) bindings[10], (TextView) bindings[11]);
        ((LinearLayout) bindings[0]).setTag(null);
        // Runs after the root's layout tag has been cleared just above.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only flag; any nonzero value means a rebind is pending.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is all there is to do, since no view takes a bound value.
            mDirtyFlags = 0L;
        }
    }
}
