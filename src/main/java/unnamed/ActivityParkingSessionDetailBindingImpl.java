/*
 * Binds the parking session detail screen: a RelativeLayout root with a status-bar scrim, an app
 * bar, a toolbar, a scroll view, a progress layout, warning and info layouts, and primary and
 * secondary actions. The public constructor maps 11 views in a single pass. The private
 * constructor then passes nine of them to the ParkingFragmentBinding superclass and keeps only the
 * app bar as a local. mDirtyFlags is the only state: invalidateAll sets it to 1 and requests a
 * rebind, hasPendingBindings tests it, and executeBindings clears it without touching any view.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import cz.pelvedex.praguepublictransport.view.ParkingItemInfoLayout;
import cz.pelvedex.praguepublictransport.view.ParkingProgressLayout;
import cz.pelvedex.praguepublictransport.view.ParkingSessionInfoLayout;

public final class ActivityParkingSessionDetailBindingImpl extends ParkingFragmentBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    public ActivityParkingSessionDetailBindingImpl(DataBindingComponent component, View root) {
        // The count of 11 is the root at index 0 plus the ten table entries at indices 1 to 10.
        this(component, root, ViewDataBinding.mapBindings(component, root, 11, null, sViewsWithIds));
    }

    // the views are mapped once and handed to the superclass constructor
    private ActivityParkingSessionDetailBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, not the index order. For example,
        // bindings[9] is the Button from btn_primary_action and bindings[10] is the TextView from
        // tv_secondary_action. Renumbering the id table means changing these casts to match.
        super(component, root, (Button)bindings[9], (FrameLayout)bindings[8], (ParkingSessionInfoLayout)bindings[7], (ParkingItemInfoLayout)bindings[6], (ParkingProgressLayout)bindings[5], (NestedScrollView)bindings[4], (View)bindings[1], (Toolbar)bindings[3], (TextView)bindings[10]);
        // The flag starts with every bit set; invalidateAll at the end of the constructor narrows
        // it to 1.
        this.mDirtyFlags = -1L;
        AppBarLayout appBarLayout = (AppBarLayout)bindings[2];
        ((RelativeLayout)bindings[0]).setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }

    static {
        // These indices must stay in step with the casts in the private constructor; index 0 is
        // reserved for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.status_bar_scrim, 1);
        sViewsWithIds.put(ViewIds.layout_app_bar, 2);
        sViewsWithIds.put(ViewIds.toolbar, 3);
        sViewsWithIds.put(ViewIds.scroll_view, 4);
        sViewsWithIds.put(ViewIds.pb_parking_detail, 5);
        sViewsWithIds.put(ViewIds.layout_warning, 6);
        sViewsWithIds.put(ViewIds.layout_info, 7);
        sViewsWithIds.put(ViewIds.fl_primary_action, 8);
        sViewsWithIds.put(ViewIds.btn_primary_action, 9);
        sViewsWithIds.put(ViewIds.tv_secondary_action, 10);
    }
}
