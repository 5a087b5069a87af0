/*
 * Fills the view fields declared by ParkingSettingsBinding for the own-bike filter screen. The
 * public constructor has mapBindings collect the views with ids into a 13-slot array; the private
 * one casts each slot to its view type and passes them up, clears the tag of slot 0, tags the root
 * and requests a first rebind. With no bound variables, mDirtyFlags is the only state.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import cz.pelvedex.praguepublictransport.view.RopidEditableSettingView;
import cz.pelvedex.praguepublictransport.view.RopidSwitchView;

/**
 * Binds the activity_own_bike_filter layout.
 */
public final class OwnBikeFilterBinding extends ParkingSettingsBinding {
    /**
     * Slot numbers here must match the casts in the private constructor; slot 0 has no id entry
     * and is read there as a LinearLayout.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1 so the binding counts as dirty until it first executes.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.chb_own_bike_enable, 1);
        sViewsWithIds.put(ViewIds.chb_avoid_stairs, 2);
        sViewsWithIds.put(ViewIds.chb_exclude_climbs, 3);
        sViewsWithIds.put(ViewIds.chb_barrierless, 4);
        sViewsWithIds.put(ViewIds.edt_speed_slow, 5);
        sViewsWithIds.put(ViewIds.edt_speed_normal, 6);
        sViewsWithIds.put(ViewIds.edt_speed_fast, 7);
        sViewsWithIds.put(ViewIds.edt_route_length, 8);
        sViewsWithIds.put(ViewIds.edt_route_time, 9);
        sViewsWithIds.put(ViewIds.edt_own_bike, 10);
        sViewsWithIds.put(ViewIds.ll_options, 11);
        sViewsWithIds.put(ViewIds.tv_title, 12);
    }

    public OwnBikeFilterBinding(DataBindingComponent bindingComponent, View root) {
        // 13 is the size of the array: slots 0 to 12, one for each view that the private
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    /**
     * Each cast relies on the layout holding that view type under that id; a view of another type
     * throws ClassCastException here.
     */
    private OwnBikeFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (RopidSwitchView) bindings[1],
                (RopidSwitchView) bindings[2],
                (RopidSwitchView) bindings[3],
                (RopidSwitchView) bindings[4],
                (RopidEditableSettingView) bindings[5],
                (RopidEditableSettingView) bindings[6],
                (RopidEditableSettingView) bindings[7],
                (RopidEditableSettingView) bindings[8],
                (RopidEditableSettingView) bindings[9],
                (RopidEditableSettingView) bindings[10],
                (LinearLayout) bindings[11],
                (TextView) bindings[12]);
        ((LinearLayout) bindings[0]).setTag(null);
        // Tags the root view with this binding, so the binding can be found again from the view.
        setRootTag(root);
        // Runs after the super call has set every field; it marks the binding dirty and schedules
        // the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // requestRebind is called outside the synchronized block, so the lock is held only while
        // the flag is written.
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
            // There is nothing to bind, so clearing the flag completes the pass.
            mDirtyFlags = 0L;
        }
    }
}
