/*
 * Data binding for a parking list screen with a toolbar, a pull-to-refresh list, a loading bar, an
 * empty-state label and a bottom bar holding three action labels. None of its views get bound
 * values. invalidateAll sets the dirty flag and asks for a rebind, hasPendingBindings reports the
 * flag, and executeBindings clears it. The flag is read and written only under the instance lock,
 * so calls from different threads see the same state.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.databinding.DataBindingComponent;
import com.google.android.material.appbar.AppBarLayout;

import cz.pelvedex.praguepublictransport.view.CustomProgressBar;

/**
 * Binding with no bound variables; mDirtyFlags only records whether a rebind was requested.
 */
public final class ParkingInvoiceBinding extends ParkingHistoryBinding {
    /**
     * Maps each view id to a fixed slot from 1 to 14. Slot 0 is not in this map. Each id gets its
     * own slot.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(ViewIds.layout_app_bar, 1);
        sViewsWithIds.put(ViewIds.status_bar_scrim, 2);
        sViewsWithIds.put(ViewIds.toolbar, 3);
        sViewsWithIds.put(ViewIds.swipe_refresh_layout, 4);
        sViewsWithIds.put(ViewIds.shadow_tts_1, 5);
        sViewsWithIds.put(ViewIds.layout_no_parking, 6);
        sViewsWithIds.put(ViewIds.tv_no_parking, 7);
        sViewsWithIds.put(ViewIds.pb_loading, 8);
        sViewsWithIds.put(ViewIds.rv_parking, 9);
        sViewsWithIds.put(ViewIds.rl_parking_invoice_bottom_toolbar, 10);
        sViewsWithIds.put(ViewIds.divider_parking_invoice_bottom, 11);
        sViewsWithIds.put(ViewIds.tv_bottom_toolbar_btn_cancel, 12);
        sViewsWithIds.put(ViewIds.tv_bottom_toolbar_btn_select_all, 13);
        sViewsWithIds.put(ViewIds.tv_bottom_toolbar_btn_download, 14);
    }

    public ParkingInvoiceBinding(DataBindingComponent component, View root, AppBarLayout appBarLayout, LinearLayout linearLayout, RelativeLayout relativeLayout, CustomProgressBar progressBar, RelativeLayout otherRelativeLayout, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout, Toolbar toolbar, TextView firstTextView, TextView secondTextView, TextView thirdTextView, TextView fourthTextView) {
        // All fourteen views are passed to the parent unchanged, and this class keeps no
        // references of its own to them.
        super(component, root, appBarLayout, linearLayout, relativeLayout, progressBar, otherRelativeLayout, recyclerView, swipeRefreshLayout, toolbar, firstTextView, secondTextView, thirdTextView, fourthTextView);
    }

    @Override
    public final void executeBindings() {
        // mDirtyFlags is read and written only under this lock, so hasPendingBindings sees the
        // cleared value.
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Zero means no rebind is pending. For example, after invalidateAll sets the flag to
            // 1, this returns true until executeBindings resets it.
            if(this.mDirtyFlags == 0) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // The flag is set before requestRebind, so a rebind that runs at once still sees the
            // pending state.
            this.mDirtyFlags = 1;
        }

        this.requestRebind();
    }
}
