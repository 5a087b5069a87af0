/*
 * Builds the activity_parking_purchase binding from its inflated root view. The public constructor
 * has mapBindings gather the layout's views into an array by the indices in sViewsWithIds; the
 * private one casts entries 1 to 12 to the types the base expects, clears the root's tag, records
 * this binding on the root and marks it for a first bind. The layout binds no expressions, so
 * executeBindings only clears the dirty flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.pelvedex.praguepublictransport.view.ParkingItemInfoLayout;
import cz.pelvedex.praguepublictransport.view.ParkingSessionInfoLayout;

/**
 * Binds the activity_parking_purchase layout.
 */
public final class ParkingPurchaseBinding extends ActivityParkingPurchaseBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.btn_primary_action, 1);
        sViewsWithIds.put(ViewIds.fl_primary_action, 2);
        sViewsWithIds.put(ViewIds.layout_info, 3);
        sViewsWithIds.put(ViewIds.layout_warning, 4);
        sViewsWithIds.put(ViewIds.rl_save_card, 5);
        sViewsWithIds.put(ViewIds.scroll_view, 6);
        sViewsWithIds.put(ViewIds.status_bar_scrim, 7);
        sViewsWithIds.put(ViewIds.sw_save_card, 8);
        sViewsWithIds.put(ViewIds.swipe_refresh_layout, 9);
        sViewsWithIds.put(ViewIds.toolbar, 10);
        sViewsWithIds.put(ViewIds.tv_title, 11);
        sViewsWithIds.put(ViewIds.tv_sub_title, 12);
        sViewsWithIds.put(ViewIds.layout_app_bar, 13);
    }

    public ParkingPurchaseBinding(DataBindingComponent bindingComponent, View root) {
        // 14 is the array size: index 0 holds the root and 1 to 13 the ids mapped above, so adding
        // a mapped id means raising it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    private ParkingPurchaseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view's type in the layout, or construction fails with a
        // ClassCastException; the order follows the base constructor's parameters.
        super(bindingComponent, root,
                (Button) bindings[1],
                (FrameLayout) bindings[2],
                (ParkingSessionInfoLayout) bindings[3],
                (ParkingItemInfoLayout) bindings[4],
                (RelativeLayout) bindings[5],
                (NestedScrollView) bindings[6],
                (View) bindings[7],
                (SwitchCompat) bindings[8],
                (SwipeRefreshLayout) bindings[9],
                (Toolbar) bindings[10],
                (TextView) bindings[11],
                (TextView) bindings[12]);
        ((RelativeLayout) bindings[0]).setTag(null);
        // The binding is stored on the root view before invalidateAll flags it for its first bind.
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
