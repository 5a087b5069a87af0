package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.databinding.DataBindingComponent;
public final class RedeemCodeBinding extends SwipeRefreshBinding {
    public static final SparseIntArray ID_MAPPINGS;
    public long dirtyFlags;

    public RedeemCodeBinding(DataBindingComponent component, View root, SwipeRefreshLayout layout) {
        super(component, root, layout);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    static {
        SparseIntArray mappings = new SparseIntArray();
        ID_MAPPINGS = mappings;
        mappings.put(ViewIds.tv_redeem_code_title, 1);
        ID_MAPPINGS.put(ViewIds.et_redeem_code, 2);
        ID_MAPPINGS.put(ViewIds.btn_redeem_code, 3);
    }
}
