/*
 * Holds four views of the result_transfer layout and tracks whether a rebind is pending.
 * executeBindings gives no view a value; it only clears the flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

/**
 * Binds the result_transfer layout. The app's DataBinderMapperImpl maps its views and hands them to
 * the constructor.
 */
public final class ResultTransferBinding extends AbstractViewBinding {
    /**
     * Maps each view id to its slot in the array the data binding mapper fills, so these numbers
     * must match that mapping.
     */
    public static final SparseIntArray sViewsWithIds;
    public final ImageView icon;
    public final LinearLayout waitingLayout;
    public final TextView waitingText;
    public final TextView transferText;
    /**
     * -1 has every bit set, so a new binding reports pending bindings until its first
     * executeBindings. 1 marks a rebind requested by invalidateAll, and 0 means none is pending.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.iv_transfer_icon, 8);
        sViewsWithIds.put(ViewIds.tv_transfer, 9);
        sViewsWithIds.put(ViewIds.ll_transfer_waiting, 10);
        sViewsWithIds.put(ViewIds.tv_transfer_waiting, 12);
    }

    public ResultTransferBinding(DataBindingComponent bindingComponent, View root, ImageView icon, LinearLayout waitingLayout, TextView waitingText, TextView transferText) {
        super(bindingComponent, root, 0);
        this.icon = icon;
        this.waitingLayout = waitingLayout;
        this.waitingText = waitingText;
        this.transferText = transferText;
    }

    @Override
    public void invalidateAll() {
        // Every access to mDirtyFlags holds this object's lock, so a value set on one thread is
        // seen on another.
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
