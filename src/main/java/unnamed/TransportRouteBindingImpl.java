/*
 * Binding for a route item that maps the item's views into slots and binds no variables, so a
 * rebind only clears the dirty flags. The static table assigns each view id a slot. mapBindings
 * fills a 12-slot array from it, slot 0 being the root CardView. The private constructor then
 * hands the slots to the superclass.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class TransportRouteBindingImpl extends ItemLayoutBinding {
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts with all bits set, so the binding counts as dirty until executeBindings() clears it.
     */
    public long mDirtyFlags = -1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // These slot numbers are the indexes the private constructor reads from the bindings
        // array, so both must change together.
        sparseIntArray.put(ViewIds.divider_action, 1);
        sparseIntArray.put(ViewIds.iv_action, 2);
        sparseIntArray.put(ViewIds.rl_from, 3);
        sparseIntArray.put(ViewIds.iv_vehicle_from, 4);
        sparseIntArray.put(ViewIds.tv_name_from, 5);
        sparseIntArray.put(ViewIds.rl_via, 6);
        sparseIntArray.put(ViewIds.iv_vehicle_via, 7);
        sparseIntArray.put(ViewIds.tv_name_via, 8);
        sparseIntArray.put(ViewIds.rl_to, 9);
        sparseIntArray.put(ViewIds.iv_vehicle_to, 10);
        sparseIntArray.put(ViewIds.tv_name_to, 11);
    }

    public TransportRouteBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 12 is the array size: slot 0 for the root plus the 11 mapped views.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 12, null, sViewsWithIds));
    }

    private TransportRouteBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The superclass receives slots 2, 4, 10, 7, 6, 5, 11 and 8 in that order, and the casts
        // must match the view types in the layout.
        super(bindingComponent, view, (ImageView) bindings[2], (ImageView) bindings[4], (ImageView) bindings[10], (ImageView) bindings[7], (RelativeLayout) bindings[6], (TextView) bindings[5], (TextView) bindings[11], (TextView) bindings[8]);
        View dividerAction = (View) bindings[1];
        RelativeLayout fromLayout = (RelativeLayout) bindings[3];
        RelativeLayout toLayout = (RelativeLayout) bindings[9];
        ((CardView) bindings[0]).setTag(null);
        // setRootTag ties this binding to the root view, and invalidateAll then schedules the
        // first rebind.
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            // With no variables to bind, clearing the flags is all a rebind does.
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // Value 1 marks a rebind as pending, which hasPendingBindings() reports until executeBindings() resets it.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
