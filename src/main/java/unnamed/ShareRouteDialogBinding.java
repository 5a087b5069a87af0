/*
 * Maps the layout's views into five slots, hands them to DialogShareRouteBinding and keeps the
 * title view itself. The layout declares no variables, so a rebind only clears mDirtyFlags:
 * invalidateAll sets it, hasPendingBindings reports it and executeBindings resets it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import cz.pelvedex.praguepublictransport.view.CustomProgressBar;

/**
 * Binds the dialog_share_route layout.
 */
public final class ShareRouteDialogBinding extends DialogShareRouteBinding {
    public static final SparseIntArray sViewsWithIds;
    public final TextView titleText;
    public long mDirtyFlags = -1L;

    static {
        // Slots 1 to 3 are found by these view ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.rv_share_options, 1);
        sViewsWithIds.put(ViewIds.tv_share_title, 2);
        sViewsWithIds.put(ViewIds.tv_share_description, 3);
    }

    public ShareRouteDialogBinding(DataBindingComponent bindingComponent, View root) {
        // 5 is the slot count, one more than the highest index used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ShareRouteDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root is the container; the progress bar is slot 4 by its binding tag.
        super(bindingComponent, root, (FrameLayout) bindings[0], (CustomProgressBar) bindings[4], (RecyclerView) bindings[1], (TextView) bindings[3]);
        this.titleText = (TextView) bindings[2];
        ((FrameLayout) bindings[0]).setTag(null);
        ((CustomProgressBar) bindings[4]).setTag(null);
        // After the tags are cleared, setRootTag links root to this binding so it can be found
        // from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets 1, so the starting value -1 is replaced before the first rebind; any non-zero
            // value counts as pending.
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
