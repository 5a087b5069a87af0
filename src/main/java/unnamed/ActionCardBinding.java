package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public final class ActionCardBinding extends StandItemBinding {

    /**
     * Maps view ids to slots in the bindings array. Slot 0 is the root layout, so ids use slots 1
     * to 6 and the array has 7 entries.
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
     * Nonzero means a rebind is pending. k() sets it to 1 and f() clears it, both under this lock.
     */
    public long mDirtyFlags = -1L;

    public ActionCardBinding(BindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.n(bindingComponent, root, 7, null, VIEW_IDS));
    }

    /**
     * The casts must follow the superclass parameter order, not slot order.
     */
    private ActionCardBinding(BindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (ImageView) bindings[3],
                (ImageView) bindings[1],
                (LinearLayout) bindings[6],
                (TextView) bindings[5],
                (TextView) bindings[4],
                (TextView) bindings[2]);
        ((LinearLayout) bindings[0]).setTag(null);
        // k() runs last, so the first rebind is requested only after the views and root are set.
        q(root);
        k();
    }
    @Override
    public final boolean i() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }



    @Override
    public final void k() {
            synchronized(this) {
                mDirtyFlags = 0x1L;
            }
            o();
    }

    @Override
    public final void f() {
        synchronized(this) {
            mDirtyFlags = 0x0L;
        }
    }
}
