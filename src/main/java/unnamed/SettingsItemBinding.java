package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
public final class SettingsItemBinding extends ContainerBinding {
    public long dirtyFlags;
    /**
     * Maps layout view ids to binding indexes 1 to 7. It is filled once, in the static block.
     */
    public static final SparseIntArray idToIndex = new SparseIntArray();

    public SettingsItemBinding(DataBindingComponent bindingComponent, View root, ViewGroup parent) {
        super(bindingComponent, root, parent);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Zero means nothing is pending, as hasPendingBindings reads it.
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void markDirty() {
        synchronized (this) {
            // The flag is set under the lock, but requestRebind is called after the lock is
            // released.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    static {
        idToIndex.put(ViewIds.iv_icon, 1);
        idToIndex.put(ViewIds.ll_info, 2);
        idToIndex.put(ViewIds.tv_title, 3);
        idToIndex.put(ViewIds.tv_sub_title, 4);
        idToIndex.put(ViewIds.tv_value, 5);
        idToIndex.put(ViewIds.iv_edit, 6);
        idToIndex.put(ViewIds.separator, 7);
    }
}
