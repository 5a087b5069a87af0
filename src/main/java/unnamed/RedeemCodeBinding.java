/*
 * Data-binding class for a redeem-code screen with no bound variables. Its dirty state is a single
 * flag: invalidateAll sets it, executeBindings clears it, and hasPendingBindings reports whether
 * it is set. The static map gives the title, code field and button view ids the binding indexes 1
 * to 3.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.databinding.DataBindingComponent;
public final class RedeemCodeBinding extends SwipeRefreshBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    public RedeemCodeBinding(DataBindingComponent component, View root, SwipeRefreshLayout layout) {
        super(component, root, layout);
    }

    @Override
    public final void executeBindings() {
        // Clears the flag under the instance lock, matching the synchronized access in
        // hasPendingBindings and invalidateAll.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0L) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    static {
        SparseIntArray mappings = new SparseIntArray();
        sViewsWithIds = mappings;
        mappings.put(ViewIds.tv_redeem_code_title, 1);
        sViewsWithIds.put(ViewIds.et_redeem_code, 2);
        sViewsWithIds.put(ViewIds.btn_redeem_code, 3);
    }
}
