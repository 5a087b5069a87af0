/*
 * Finds the container view of item_result_trip_parent through mapBindings and keeps it as
 * tripsContainer. There are no data fields, so a rebind only clears mDirtyFlags.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

/**
 * Binds the item_result_trip_parent layout.
 */
public final class ResultTripParentBinding extends AbstractViewBinding {
    public static final SparseIntArray sViewsWithIds;
    public final LinearLayout tripsContainer;
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.ll_container, 1);
    }

    public ResultTripParentBinding(DataBindingComponent bindingComponent, View root) {
        // The array has 2 slots: slot 0 is the root layout, and slot 1 is the view that
        // sViewsWithIds puts at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ResultTripParentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.tripsContainer = (LinearLayout) bindings[1];
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Runs last, after the field is set, so the first rebind is queued only for a complete
        // binding.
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
