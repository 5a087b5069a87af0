/*
 * Binding for a settings row with no bound variables: one dirty flag marks whether a rebind is
 * pending, and executeBindings only clears it. invalidateAll sets the flag and requests a rebind,
 * and every flag access is synchronized on the instance.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
public final class SettingsItemBinding extends ContainerBinding {
    public long mDirtyFlags;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public SettingsItemBinding(DataBindingComponent bindingComponent, View root, ViewGroup parent) {
        super(bindingComponent, root, parent);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Runs after the flag is set and outside the lock, so hasPendingBindings already reports
        // true.
        requestRebind();
    }

    static {
        // Maps each view id in the row to its index, numbered 1 through 7.
        sViewsWithIds.put(ViewIds.iv_icon, 1);
        sViewsWithIds.put(ViewIds.ll_info, 2);
        sViewsWithIds.put(ViewIds.tv_title, 3);
        sViewsWithIds.put(ViewIds.tv_sub_title, 4);
        sViewsWithIds.put(ViewIds.tv_value, 5);
        sViewsWithIds.put(ViewIds.iv_edit, 6);
        sViewsWithIds.put(ViewIds.separator, 7);
    }
}
