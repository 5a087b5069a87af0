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
 * Binding with no bound variables; dirtyFlags only records whether a rebind was requested.
 */
public final class ParkingInvoiceBinding extends ParkingHistoryBinding {
    /**
     * Maps each view id to its own index, 1 through 14.
     */
    public static final SparseIntArray sparseIds = new SparseIntArray();
    public long dirtyFlags;

    static {
        sparseIds.put(ViewIds.layout_app_bar, 1);
        sparseIds.put(ViewIds.status_bar_scrim, 2);
        sparseIds.put(ViewIds.toolbar, 3);
        sparseIds.put(ViewIds.swipe_refresh_layout, 4);
        sparseIds.put(ViewIds.shadow_tts_1, 5);
        sparseIds.put(ViewIds.layout_no_parking, 6);
        sparseIds.put(ViewIds.tv_no_parking, 7);
        sparseIds.put(ViewIds.pb_loading, 8);
        sparseIds.put(ViewIds.rv_parking, 9);
        sparseIds.put(ViewIds.rl_parking_invoice_bottom_toolbar, 10);
        sparseIds.put(ViewIds.divider_parking_invoice_bottom, 11);
        sparseIds.put(ViewIds.tv_bottom_toolbar_btn_cancel, 12);
        sparseIds.put(ViewIds.tv_bottom_toolbar_btn_select_all, 13);
        sparseIds.put(ViewIds.tv_bottom_toolbar_btn_download, 14);
    }

    public ParkingInvoiceBinding(DataBindingComponent component, View root, AppBarLayout appBarLayout, LinearLayout linearLayout, RelativeLayout relativeLayout, CustomProgressBar progressBar, RelativeLayout otherRelativeLayout, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout, Toolbar toolbar, TextView firstTextView, TextView secondTextView, TextView thirdTextView, TextView fourthTextView) {
        super(component, root, appBarLayout, linearLayout, relativeLayout, progressBar, otherRelativeLayout, recyclerView, swipeRefreshLayout, toolbar, firstTextView, secondTextView, thirdTextView, fourthTextView);
    }

    @Override
    public final void executeBindings() {
        // dirtyFlags is read and written only under this lock, so hasPendingBindings sees the
        // cleared value.
        synchronized(this) {
            // There is nothing to bind, so executing only clears the flag.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if(this.dirtyFlags == 0) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // 1 is the only flag used; it stays set until the next executeBindings clears it.
            this.dirtyFlags = 1;
        }

        // Set the flag before requesting, so the scheduled rebind sees pending work.
        this.requestRebind();
    }
}
