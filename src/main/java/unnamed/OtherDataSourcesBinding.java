/*
 * Has no bound variables, so its only state is mDirtyFlags, which invalidateAll sets,
 * hasPendingBindings reads and executeBindings clears, each under the binding's own lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

/**
 * Binds the fragment_other_data_sources layout. The app's DataBinderMapperImpl maps its views and hands them to
 * the constructor.
 */
public final class OtherDataSourcesBinding extends FragmentOtherDataSourcesBinding {
    /**
     * Maps view ids to slots of the bindings array: the scroll container to slot 1 and the sources
     * layout to slot 2.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, with every bit set, so a new binding reports pending bindings until it first
     * executes.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.sc_sources, 1);
        sViewsWithIds.put(ViewIds.ll_sources, 2);
    }

    public OtherDataSourcesBinding(DataBindingComponent bindingComponent, View root, LinearLayout dataSourcesLayout) {
        super(bindingComponent, root, dataSourcesLayout);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 1 is used; any nonzero value means that a rebind is due.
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
            // With no expressions to evaluate, clearing the flag is the whole pass.
            mDirtyFlags = 0L;
        }
    }
}
