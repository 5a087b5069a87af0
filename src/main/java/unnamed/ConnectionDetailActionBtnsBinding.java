/*
 * Finds the four action buttons and their enclosing LinearLayout in an inflated layout and passes
 * them to the base class. The public constructor runs mapBindings over the view tree, then the
 * private one casts each slot. Slot 0 is the root and slots 1 to 4 follow the id table, so the
 * table and the casts must change together.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

/**
 * Binds the layout_connection_detail_action_btns layout.
 */
public final class ConnectionDetailActionBtnsBinding extends ActionButtonsBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.btn_buy_ticket, 1);
        sViewsWithIds.put(ViewIds.btn_share, 2);
        sViewsWithIds.put(ViewIds.btn_pid_halo_order, 3);
        sViewsWithIds.put(R.id.btn_update_route, 4);
    }

    public ConnectionDetailActionBtnsBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: one for the root plus the four ids in the table. null is passed because the
        // layout has no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ConnectionDetailActionBtnsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (Button) bindings[1],
                (Button) bindings[2],
                (Button) bindings[3], (Button) bindings[4], (LinearLayout) bindings[0]);
        // The tag that mapBindings read from the root layout is cleared once the view is found.
        // setRootTag then ties this binding to the root view.
        buttonsLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests the first rebind. Its executeBindings only resets
        // the flag, since nothing is bound.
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
