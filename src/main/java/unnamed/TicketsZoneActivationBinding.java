/*
 * Data binding for the zone activation screen. The public constructor has mapBindings walk the
 * root view and fill a 12-slot array using the id table. The private constructor then casts slots
 * 1 to 8 into the parent's view fields. No variables are bound, so the dirty flag only records
 * that a rebind was requested, and executeBindings just clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import cz.pelvedex.praguepublictransport.view.RopidLabelView;

/**
 * Binds the activity_tickets_zone_activation layout.
 */
public final class TicketsZoneActivationBinding extends FragmentPassBuyBinding {
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * -1 means everything is dirty until the first executeBindings.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.btn_continue, 1);
        sViewsWithIds.put(ViewIds.pg_loading, 2);
        sViewsWithIds.put(ViewIds.scroll_view, 3);
        sViewsWithIds.put(ViewIds.tv_empty, 4);
        sViewsWithIds.put(ViewIds.tv_tariff_info, 5);
        sViewsWithIds.put(ViewIds.layout_ticket_zone_prague, 6);
        sViewsWithIds.put(ViewIds.layout_tariffs, 7);
        sViewsWithIds.put(ViewIds.tv_p_zone_info, 8);
        sViewsWithIds.put(ViewIds.layout_app_bar, 9);
        sViewsWithIds.put(ViewIds.status_bar_scrim, 10);
        sViewsWithIds.put(ViewIds.toolbar, 11);
    }

    public TicketsZoneActivationBinding(DataBindingComponent bindingComponent, View root) {
        // 12 slots cover the root plus the 11 ids in the table; null means the layout has no
        // includes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private TicketsZoneActivationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (Button) bindings[1],
                (View) bindings[2],
                (View) bindings[3],
                (RopidLabelView) bindings[4],
                (RopidLabelView) bindings[5],
                (LinearLayout) bindings[6],
                (LinearLayout) bindings[7],
                (TextView) bindings[8]);
        ((RelativeLayout) bindings[0]).setTag(null);
        // setRootTag stores this binding on the root view, so DataBindingUtil can find it again
        // from that view.
        setRootTag(root);
        // Invalidating in the constructor schedules the first binding pass.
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
        // There are no included bindings, so only this binding's own flag can be pending.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
