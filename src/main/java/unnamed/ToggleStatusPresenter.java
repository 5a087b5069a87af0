/*
 * Data-binding class for a layout with one TextView and no bound variables. invalidateAll sets
 * mDirtyFlags to 1 and requests a rebind; executeBindings clears it to 0; hasPendingBindings
 * reports whether it is nonzero. All three read or write the flag under the instance lock.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
public final class ToggleStatusPresenter extends TextViewBinding {
    public long mDirtyFlags;

    @Override public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
    @Override public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }
    @Override public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public ToggleStatusPresenter(DataBindingComponent bindingComponent, View root, TextView textView) {
        super(bindingComponent, root, textView);
    }
}
