/*
 * Binds the parking tower purchase screen's view tree. A static table assigns each view id a slot,
 * the constructor collects those views in one pass and hands them to the superclass as typed
 * fields, and a dirty flag tracks whether a rebind is pending. Calls follow the data-binding
 * cycle: invalidateAll marks the binding dirty and requests a rebind, executeBindings later clears
 * the flag, and hasPendingBindings reports it in between. These three methods share the flag and
 * touch it only under the instance lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import cz.pelvedex.praguepublictransport.view.ParkingItemInfoLayout;
import cz.pelvedex.praguepublictransport.view.ParkingTowerSessionInfoLayout;

public final class ActivityParkingTowerPurchaseBindingImpl extends ActivityParkingTowerPurchaseBinding {
    /**
     * Maps each view id to its slot in the array built by mapBindings. Slot 0 is the root and has
     * no entry, so this table covers slots 1 to 12 and the array needs 13 entries.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;
    public long mDirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        sparseIntArray.put(ViewIds.status_bar_scrim, 1);
        VIEWS_WITH_IDS.put(ViewIds.layout_app_bar, 2);
        VIEWS_WITH_IDS.put(ViewIds.toolbar, 3);
        VIEWS_WITH_IDS.put(ViewIds.swipe_refresh_layout, 4);
        VIEWS_WITH_IDS.put(ViewIds.scroll_view, 5);
        VIEWS_WITH_IDS.put(ViewIds.layout_warning, 6);
        VIEWS_WITH_IDS.put(ViewIds.layout_pick_bike_warning, 7);
        VIEWS_WITH_IDS.put(ViewIds.layout_tower_info, 8);
        VIEWS_WITH_IDS.put(ViewIds.rl_save_card, 9);
        VIEWS_WITH_IDS.put(ViewIds.sw_save_card, 10);
        VIEWS_WITH_IDS.put(ViewIds.fl_primary_action, 11);
        VIEWS_WITH_IDS.put(ViewIds.btn_primary_action, 12);
    }

    public ActivityParkingTowerPurchaseBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 13, null, VIEWS_WITH_IDS));
    }

    /**
     * Casts each slot to the view type the superclass expects, so every index here must match the
     * table. For example, slot 12 is registered for btn_primary_action and is passed as the
     * Button.
     */
    private ActivityParkingTowerPurchaseBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArrN) {
        super(dataBindingComponent, view,
                (Button) objArrN[12],
                (FrameLayout) objArrN[11],
                (ParkingItemInfoLayout) objArrN[7],
                (ParkingTowerSessionInfoLayout) objArrN[8],
                (ParkingItemInfoLayout) objArrN[6],
                (RelativeLayout) objArrN[9],
                (NestedScrollView) objArrN[5],
                (View) objArrN[1],
                (SwitchCompat) objArrN[10],
                (SwipeRefreshLayout) objArrN[4],
                (Toolbar) objArrN[3]);
        AppBarLayout appBarLayout = (AppBarLayout) objArrN[2];
        ((RelativeLayout) objArrN[0]).setTag(null);
        // Tags the root with this binding before the first rebind is requested.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // Clearing the flag is the whole update, because no view values are set here.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
