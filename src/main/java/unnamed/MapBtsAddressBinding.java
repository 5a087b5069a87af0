/*
 * Binds the address sheet's three named views: a vehicle info block, an action button and a
 * footer. They come from a four-slot array that the library's mapBindings builds from the id
 * table. The layout has no includes or expressions, so the dirty flag is the only state:
 * invalidateAll sets it and schedules a pass, and executeBindings clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.button.MaterialButton;

import cz.pelvedex.praguepublictransport.view.VehicleInfoLayout;

/**
 * Binds the layout_map_bts_address layout.
 */
public final class MapBtsAddressBinding extends AbstractViewBinding {
    public static final SparseIntArray sViewsWithIds;
    public final VehicleInfoLayout vehicleInfo;
    public final MaterialButton actionButton;
    public final View footer;
    /**
     * Stays non-zero from construction until the first pass, and hasPendingBindings reports
     * exactly whether it is non-zero.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.v_vehicle_info, 1);
        sViewsWithIds.put(ViewIds.btn_select, 2);
        sViewsWithIds.put(ViewIds.divider_under_vehicle_info, 3);
    }

    public MapBtsAddressBinding(DataBindingComponent bindingComponent, View root) {
        // null means the layout includes no other layouts. The four slots are the root plus three
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private MapBtsAddressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.vehicleInfo = (VehicleInfoLayout) bindings[1];
        this.actionButton = (MaterialButton) bindings[2];
        this.footer = (View) bindings[3];
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
            mDirtyFlags = 0L;
        }
    }

    /**
     * Inflates layout_map_bts_address through DataBindingUtil, which returns the binding created
     * for it. attachToParent is passed on unchanged.
     */
    public static MapBtsAddressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, LayoutRes.layout_map_bts_address, parent, attachToParent);
    }
}
