/*
 * Data binding for a train line list item with no bound variables. It hands the item's views to
 * its base class and otherwise only tracks whether a rebind is pending.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import cz.pelvedex.praguepublictransport.connections.view.TrainLineView;

/**
 * Binding for a train line item. Its only state is mDirtyFlags, guarded by the instance lock.
 */
public final class TrainLineItemBinding extends TrainLineBindingBase
{
    /**
     * Filled once at class load, mapping fifteen view ids, from v_spacer to btn_action, to binding
     * indices 1 to 15 in the order they are put.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    
    static {
        (sViewsWithIds = new SparseIntArray()).put(ViewIds.v_spacer, 1);
        TrainLineItemBinding.sViewsWithIds.put(ViewIds.dot_line_view, 2);
        TrainLineItemBinding.sViewsWithIds.put(ViewIds.iv_parking_icon, 3);
        TrainLineItemBinding.sViewsWithIds.put(ViewIds.tv_time, 4);
        TrainLineItemBinding.sViewsWithIds.put(ViewIds.tv_title, 5);
        TrainLineItemBinding.sViewsWithIds.put(ViewIds.ll_no_longer_available, 6);
        TrainLineItemBinding.sViewsWithIds.put(ViewIds.iv_no_longer_available, 7);
        TrainLineItemBinding.sViewsWithIds.put(ViewIds.tv_no_longer_available, 8);
        TrainLineItemBinding.sViewsWithIds.put(ViewIds.ll_find_alternative_parking, 9);
        TrainLineItemBinding.sViewsWithIds.put(ViewIds.tv_find_alternative_parking, 10);
        TrainLineItemBinding.sViewsWithIds.put(ViewIds.iv_find_alternative_parking, 11);
        TrainLineItemBinding.sViewsWithIds.put(ViewIds.tv_free_spaces, 12);
        TrainLineItemBinding.sViewsWithIds.put(ViewIds.tv_price, 13);
        TrainLineItemBinding.sViewsWithIds.put(ViewIds.fl_action_btn, 14);
        TrainLineItemBinding.sViewsWithIds.put(ViewIds.btn_action, 15);
    }
    
    /**
     * Forwards the root view and the child views unchanged to the base class; this class keeps no
     * view references of its own.
     */
    public TrainLineItemBinding(final DataBindingComponent dataBindingComponent, final View view, final Button button, final TrainLineView trainLineView, final FrameLayout frameLayout, final ImageView imageView, final ImageView imageView2, final ImageView imageView3, final LinearLayout linearLayout, final LinearLayout linearLayout2, final TextView textView, final TextView textView2, final TextView textView3, final TextView textView4, final TextView textView5, final TextView textView6) {
        super(dataBindingComponent, view, button, trainLineView, frameLayout, imageView, imageView2, imageView3, linearLayout, linearLayout2, textView, textView2, textView3, textView4, textView5, textView6);
    }
    
    @Override
    public final void executeBindings() {
        // With no variables to bind, executing only resets the flag to 0, which makes
        // hasPendingBindings return false.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
    
    /**
     * True from a invalidateAll() call until the next executeBindings() call.
     */
    @Override
    public final boolean hasPendingBindings() {
        // The lock pairs with the writes in executeBindings and invalidateAll, so a flag set on
        // another thread is visible here.
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    /**
     * Marks the binding dirty, then calls requestRebind() after the lock is released.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Any nonzero value counts as dirty, and 1 is the only nonzero value written.
            this.mDirtyFlags = 1L;
        }
        // Reached even when the flag was already set, so each call to invalidateAll requests a
        // rebind.
        this.requestRebind();
    }
}
