/*
 * Binds a LinearLayout root that holds one info TextView. mapBindings fills a two-slot array with
 * the root at 0 and the tv_info view at 1, and the private constructor keeps the text view in
 * text.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

/**
 * Binds the layout_connection_no_follow layout.
 */
public final class ConnectionNoFollowBinding extends AbstractViewBinding {
    public static final SparseIntArray sViewsWithIds;
    public final TextView text;
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.tv_info, 1);
    }

    public ConnectionNoFollowBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots, the root and tv_info. null is passed because there are no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ConnectionNoFollowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.text = (TextView) bindings[1];
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Leaves the binding dirty with a rebind requested, so hasPendingBindings is true until
        // executeBindings resets the flag. The rebind binds nothing.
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
