/*
 * Data binding for a screen with an app bar, a pull-to-refresh scroll area, lists of cars and
 * payment cards, and rows for filtering history. The static table maps view ids to slots of a
 * 24-entry array that mapBindings fills from the inflated view, and the constructor hands selected
 * slots to the superclass. The binding has no variables, so its dirty flags only record whether a
 * rebind is pending.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

public class CarsPaymentBinding extends ParkingBindingBase {
    /**
     * Maps each view id to a slot from 1 to 23; slot 0 holds the root view, which is why the array
     * size passed to mapBindings is 24.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(ViewIds.layout_app_bar, 1);
        sViewsWithIds.put(ViewIds.status_bar_scrim, 2);
        sViewsWithIds.put(ViewIds.toolbar, 3);
        sViewsWithIds.put(ViewIds.swipe_refresh_layout, 4);
        sViewsWithIds.put(ViewIds.scroll_view, 5);
        sViewsWithIds.put(ViewIds.shadow_tts_1, 6);
        sViewsWithIds.put(ViewIds.tv_cars_title, 7);
        sViewsWithIds.put(ViewIds.rv_cars, 8);
        sViewsWithIds.put(ViewIds.tv_payment_cards_title, 9);
        sViewsWithIds.put(ViewIds.rv_payment_cards, 10);
        sViewsWithIds.put(ViewIds.tv_time_header, 11);
        sViewsWithIds.put(ViewIds.rl_parking_filter_entire_history, 12);
        sViewsWithIds.put(ViewIds.tv_entire_history, 13);
        sViewsWithIds.put(ViewIds.sw_entire_history, 14);
        sViewsWithIds.put(ViewIds.separator_entire_history, 15);
        sViewsWithIds.put(ViewIds.rl_parking_filter_from, 16);
        sViewsWithIds.put(ViewIds.tv_parking_filter_from, 17);
        sViewsWithIds.put(ViewIds.tv_parking_filter_from_value, 18);
        sViewsWithIds.put(ViewIds.separator_from, 19);
        sViewsWithIds.put(ViewIds.rl_parking_filter_until, 20);
        sViewsWithIds.put(ViewIds.tv_parking_filter_until, 21);
        sViewsWithIds.put(ViewIds.tv_parking_filter_until_value, 22);
        sViewsWithIds.put(ViewIds.separator_until, 23);
    }

    public CarsPaymentBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 24, null, sViewsWithIds));
    }

    private CarsPaymentBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slots 2, 5, 6, 11, 13, 15, 17, 19, 21 and 23 are mapped so mapBindings finds those
        // views, but they are not passed on; each cast must match the layout's view type or
        // construction throws ClassCastException.
        super(dataBindingComponent, view, (AppBarLayout) bindings[1], (RelativeLayout) bindings[12], (RelativeLayout) bindings[16], (RelativeLayout) bindings[20], (RecyclerView) bindings[8], (RecyclerView) bindings[10], (SwitchCompat) bindings[14], (SwipeRefreshLayout) bindings[4], (Toolbar) bindings[3], (TextView) bindings[7], (TextView) bindings[18], (TextView) bindings[22], (TextView) bindings[9]);
        // The binding starts fully dirty; invalidateAll below sets the flags to 1 and schedules
        // the first rebind.
        this.mDirtyFlags = -1L;
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            // With no expressions to evaluate, executing only clears the pending state.
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
