/*
 * Data binding for a ticket summary dialog view whose views are handed in already found, so it has
 * no includes and no contained binding. Its single dirty flag starts at 0, so nothing counts as
 * pending until invalidateAll() is called. executeBindings() only clears that flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import com.google.android.material.button.MaterialButton;

public final class TicketSummaryBinding extends DialogViewBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        // Maps nine view ids to binding slots 1 to 9.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(ViewIds.root_header, 1);
        sViewsWithIds.put(ViewIds.txt_header_left, 2);
        sViewsWithIds.put(ViewIds.txt_header_right, 3);
        sViewsWithIds.put(ViewIds.ll_result, 4);
        sViewsWithIds.put(ViewIds.ll_btns, 5);
        sViewsWithIds.put(ViewIds.btn_buy_ticket, 6);
        sViewsWithIds.put(ViewIds.btn_pid_halo_order, 7);
        sViewsWithIds.put(ViewIds.fl_cant_sell_ticket_reason, 8);
        sViewsWithIds.put(ViewIds.tv_cant_sell_ticket_reason, 9);
    }

    public TicketSummaryBinding(DataBindingComponent dataBindingComponent, View view, MaterialButton materialButton, MaterialButton materialButton2, FrameLayout frameLayout, LinearLayout linearLayout2, LinearLayout linearLayout, TextView textView3, TextView textView, TextView textView2) {
        // Arguments reach the superclass reordered: the two LinearLayouts swap places, and
        // textView3 moves after textView and textView2.
        super(dataBindingComponent, view, materialButton, materialButton2, frameLayout, linearLayout, linearLayout2, textView, textView2, textView3);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The flag is set under the lock, and requestRebind() is called after the lock is released.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }
}
