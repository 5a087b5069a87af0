/*
 * Binds one row of the parking history list, keeping only the row's root layout as a field while
 * seven view ids get array indices. The layout binds no expressions, so the binding methods only
 * set, test and clear mDirtyFlags under the instance lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

/**
 * Binds the layout_parking_history_item layout. The app's DataBinderMapperImpl maps its views and hands them to
 * the constructor.
 */
public final class ParkingHistoryItemBinding extends AbstractViewBinding {
    /**
     * Seven view ids mapped to indices 1 to 7 of the views array that is built for the
     * constructor.
     */
    public static final SparseIntArray sViewsWithIds;
    public final RelativeLayout rootLayout;
    /**
     * -1 marks a new binding as pending until executeBindings sets the flag to 0.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.chb_confirm, 1);
        sViewsWithIds.put(ViewIds.rl_parking_history_item, 2);
        sViewsWithIds.put(ViewIds.iv_icon, 3);
        sViewsWithIds.put(ViewIds.ll_info, 4);
        sViewsWithIds.put(ViewIds.tv_title, 5);
        sViewsWithIds.put(ViewIds.tv_sub_title, 6);
        sViewsWithIds.put(ViewIds.separator, 7);
    }

    public ParkingHistoryItemBinding(DataBindingComponent bindingComponent, View root, RelativeLayout rootLayout) {
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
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
