/*
 * Binds the data provider row, an operator logo and a name, with no bound expressions. The public
 * constructor has mapBindings fill three slots, and the private one hands slots 1 and 2 to the
 * base class. The lock-guarded dirty flag is set on construction and by invalidateAll, and
 * executeBindings only clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

/**
 * Binds the layout_map_data_provider layout.
 */
public final class MapDataProviderBinding extends ParkingStatus {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.iv_operator_logo, 1);
        sViewsWithIds.put(ViewIds.tv_name, 2);
    }

    public MapDataProviderBinding(DataBindingComponent bindingComponent, View root) {
        // 3 slots: 0 for the top LinearLayout, 1 for the logo ImageView, 2 for the name TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private MapDataProviderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (ImageView) bindings[1],
                (TextView) bindings[2]);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Leaves a binding pending, so hasPendingBindings returns true until the first
        // executeBindings.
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
