/*
 * Binding for a layout holding a LinearLayout and one TextView. It binds no values, so
 * executeBindings only clears the flag that invalidateAll sets before requesting a rebind.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
/**
 * no expressions are bound here; mDirtyFlags, guarded by this object's lock, only records whether a
 * rebind is pending
 */
public final class IsicValueBinding extends LayoutAliveAppButtonBinding {
    /**
     * Maps the tv_isic_value view id to index 1; filled once when the class loads.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Set before requestRebind, so hasPendingBindings already reports true when the rebind
            // runs.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    static {
        sViewsWithIds.put(ViewIds.tv_isic_value, 1);
    }

    public IsicValueBinding(DataBindingComponent bindingComponent, View view, LinearLayout parent, TextView isicValue) {
        super(bindingComponent, view, parent, isicValue);
    }
}
