/*
 * Binds six views of a card layout, found by view id, to the fields of StandItemBinding. The
 * constructor has ViewDataBinding.mapBindings fill a seven-slot array, passes the slots to the
 * superclass, links the binding to its root view and asks for a first rebind. hasPendingBindings,
 * invalidateAll and executeBindings share mDirtyFlags and touch it only under the instance lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class ActionCardBinding extends StandItemBinding {

    /**
     * Maps each view id to its slot in the array mapBindings returns. Slot 0 is the root
     * LinearLayout and the ids take 1 to 6, which is why the constructor passes 7 as the array
     * size.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        VIEW_IDS.put(ViewIds.iv_icon, 1);
        VIEW_IDS.put(ViewIds.tv_title, 2);
        VIEW_IDS.put(ViewIds.iv_close, 3);
        VIEW_IDS.put(ViewIds.tv_header, 4);
        VIEW_IDS.put(ViewIds.tv_description, 5);
        VIEW_IDS.put(ViewIds.ll_actions, 6);
    }

    /**
     * Nonzero means a rebind is pending. invalidateAll() sets it to 1 and executeBindings() clears it, both under this lock.
     */
    public long mDirtyFlags = -1L;

    public ActionCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, VIEW_IDS));
    }

    private ActionCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the slots in its own parameter order (3, 1, 6, 5, 4, 2), not in
        // slot order, so renumbering a view in VIEW_IDS means changing its cast here too.
        super(bindingComponent, root,
                (ImageView) bindings[3],
                (ImageView) bindings[1],
                (LinearLayout) bindings[6],
                (TextView) bindings[5],
                (TextView) bindings[4],
                (TextView) bindings[2]);
        ((LinearLayout) bindings[0]).setTag(null);
        // invalidateAll() runs last, so the first rebind is requested only after the views and root are set.
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Also reports true for a new binding: mDirtyFlags starts at -1, and only executeBindings sets
     * it to 0.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }



    @Override
    public final void invalidateAll() {
            synchronized(this) {
                mDirtyFlags = 0x1L;
            }
            requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0x0L;
        }
    }
}
