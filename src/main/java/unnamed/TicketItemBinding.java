/*
 * Data binding class for the ticket list item layout, built the same way. It maps 13 ids to slots
 * 1 to 13, keeps the LinearLayout root in slot 0, and uses a dirty flag to track pending rebinds.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

/**
 * Binds the item_ticket layout.
 */
public final class TicketItemBinding extends ItemTicketBinding {
    /**
     * Slot numbers here must match the casts in the private constructor. Slots 12 and 13 are
     * passed on as plain View.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.cv_ticket, 1);
        sViewsWithIds.put(ViewIds.iv_ticket_type, 2);
        sViewsWithIds.put(ViewIds.iv_ticket_action, 3);
        sViewsWithIds.put(ViewIds.layout_ticket_zone_prague, 4);
        sViewsWithIds.put(ViewIds.tv_ticket_price, 5);
        sViewsWithIds.put(ViewIds.tv_ticket_zone_top, 6);
        sViewsWithIds.put(ViewIds.tv_ticket_zone_bottom, 7);
        sViewsWithIds.put(ViewIds.tv_ticket_duration_top, 8);
        sViewsWithIds.put(ViewIds.tv_ticket_duration_bottom, 9);
        sViewsWithIds.put(ViewIds.tv_ticket_type, 10);
        sViewsWithIds.put(ViewIds.tv_text, 11);
        sViewsWithIds.put(ViewIds.rl_root, 12);
        sViewsWithIds.put(ViewIds.btn_ticket_action, 13);
    }

    public TicketItemBinding(DataBindingComponent bindingComponent, View root) {
        // Uses 14 slots: the root at 0 plus the 13 mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    private TicketItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (CardView) bindings[1], (ImageView) bindings[2], (ImageView) bindings[3],
                (LinearLayout) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7],
                (TextView) bindings[8], (TextView) bindings[9], (TextView) bindings[10], (TextView) bindings[11],
                (View) bindings[12], (View) bindings[13]);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets mDirtyFlags to 1 and requests the first rebind. hasPendingBindings stays true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Synchronized, so this write cannot interleave with the reset in executeBindings.
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the initial -1, counts as pending.
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resets the flag to 0 without touching any view, which ends the pending state.
            mDirtyFlags = 0L;
        }
    }
}
