/*
 * Finds the order button and the check box of the dialog_pid_halo_info layout by id and keeps them
 * as final fields, with one flag word marking a pending rebind. The constructor runs mapBindings
 * with the id table, casts the slots, and then marks everything dirty. executeBindings only clears
 * the flags, since no expressions are bound.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

/**
 * Binds the dialog_pid_halo_info layout.
 */
public final class PidHaloInfoBinding extends AbstractViewBinding {
    public static final SparseIntArray sViewsWithIds;
    public final Button orderButton;
    public final CheckBox dontShowAgain;
    /**
     * Starts at -1, becomes 1 when the constructor calls invalidateAll, and becomes 0 once
     * executeBindings runs.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.btn_pid_halo_order, 1);
        sViewsWithIds.put(ViewIds.chb_dont_show_again, 2);
    }

    public PidHaloInfoBinding(DataBindingComponent bindingComponent, View root) {
        // The array has 3 slots: the root LinearLayout at 0, the button at 1 and the check box at
        // 2, as the table maps them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private PidHaloInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.orderButton = (Button) bindings[1];
        this.dontShowAgain = (CheckBox) bindings[2];
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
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
