/*
 * Binds the activity_mhd_filter layout's switches and option row for data binding, with no
 * variables of its own. The static table gives each view id a slot in a 12-entry array.
 * mapBindings fills that array from the inflated root, and the private constructor casts the slots
 * and passes them to RopidSwitchBinding in the order its constructor expects. mDirtyFlags tracks a
 * pending rebind: invalidateAll sets it, hasPendingBindings reads it and executeBindings clears
 * it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import cz.pelvedex.praguepublictransport.view.RopidSwitchView;

/**
 * Binds the activity_mhd_filter layout.
 */
public final class MhdFilterBinding extends RopidSwitchBinding {
    /**
     * Slot 0 is the root itself, and the ids take slots 1 to 11. The count 12 given to mapBindings
     * must cover the highest slot.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts non-zero (-1), so a new binding counts as pending. Every read and write of it below
     * happens inside synchronized(this).
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.chb_mhd_enable, 1);
        sViewsWithIds.put(ViewIds.chb_low_floor, 2);
        sViewsWithIds.put(ViewIds.chb_metro, 3);
        sViewsWithIds.put(ViewIds.chb_tram, 4);
        sViewsWithIds.put(ViewIds.chb_bus, 5);
        sViewsWithIds.put(ViewIds.chb_train, 6);
        sViewsWithIds.put(ViewIds.chb_ferry, 7);
        sViewsWithIds.put(ViewIds.chb_trolley, 8);
        sViewsWithIds.put(ViewIds.chb_cableway, 9);
        sViewsWithIds.put(ViewIds.chb_barrierless, 10);
        sViewsWithIds.put(ViewIds.ll_options, 11);
    }

    public MhdFilterBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    /**
     * The casts are ordered by parameter, not by slot. For example, slot 10 (chb_barrierless) goes
     * first, and slot 11 (ll_options) is the LinearLayout passed last.
     */
    private MhdFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // each switch in the field MHDFilterActivity reads it from: barrier-less, bus (2), cableway (9), ferry (6),
        // low floor, metro (5), the mode, train (1), tram (3), trolleybus (4)
        super(bindingComponent, root,
                (RopidSwitchView) bindings[10],
                (RopidSwitchView) bindings[5],
                (RopidSwitchView) bindings[9],
                (RopidSwitchView) bindings[7],
                (RopidSwitchView) bindings[2],
                (RopidSwitchView) bindings[3],
                (RopidSwitchView) bindings[1],
                (RopidSwitchView) bindings[6],
                (RopidSwitchView) bindings[4],
                (RopidSwitchView) bindings[8],
                (LinearLayout) bindings[11]);
        ((LinearLayout) bindings[0]).setTag(null);
        // Marks the root with this binding, after the root layout's own tag was cleared just
        // above.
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
}
