/*
 * Binds a layout with an app bar, a swipe-refresh list, a quick-option row and a no-data view. The
 * constructor maps the view tree once, into an array indexed by the numbers in sViewsWithIds, and
 * passes those views to MainLayoutBinding. A single dirty flag is kept: invalidateAll sets it and
 * requests a rebind, executeBindings only clears it, and hasPendingBindings reports whether it is
 * set.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

public final class MapOverlayBinding extends MainLayoutBinding {
    /**
     * Maps each view id to its slot in the array built by mapBindings. Slot 0 is the root, which
     * is found without an id.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, with all bits set, so a new binding reports pending work. The constructor's
     * invalidateAll then sets it to 1.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_app_bar, 1);
        sViewsWithIds.put(R.id.status_bar_scrim, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.swipe_refresh_layout, 4);
        sViewsWithIds.put(R.id.scroll_view_empty_mask, 5);
        sViewsWithIds.put(R.id.hsv_quick_options, 6);
        sViewsWithIds.put(R.id.ll_quick_options, 7);
        sViewsWithIds.put(R.id.ll_my_location, 8);
        sViewsWithIds.put(R.id.iv_my_location, 9);
        sViewsWithIds.put(R.id.v_my_location_divider, 10);
        sViewsWithIds.put(R.id.ll_stop_from_map, 11);
        sViewsWithIds.put(R.id.iv_stop_from_map, 12);
        sViewsWithIds.put(R.id.v_saved_places_divider, 13);
        sViewsWithIds.put(R.id.ll_saved_places, 14);
        sViewsWithIds.put(R.id.iv_saved_places, 15);
        sViewsWithIds.put(R.id.ll_empty_mask, 16);
        sViewsWithIds.put(R.id.rv_data, 17);
        sViewsWithIds.put(R.id.layout_no_data, 18);
        sViewsWithIds.put(R.id.iv_no_data, 19);
        sViewsWithIds.put(R.id.tv_no_data, 20);
        sViewsWithIds.put(R.id.btn_my_location, 21);
    }


    public MapOverlayBinding(DataBindingComponent dataBindingComponent, View view) {
        // 22 is the array size: the root in slot 0 plus the 21 ids numbered 1 to 21.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 22, null, sViewsWithIds));
    }

    private MapOverlayBinding(DataBindingComponent dataBindingComponent, View view, Object[] objects) {
        // Slots follow sViewsWithIds: objects[21] is btn_my_location and objects[4] is
        // swipe_refresh_layout. The argument order must match the parameters of
        // MainLayoutBinding's constructor.
        super(dataBindingComponent, view, (Button) objects[21], (HorizontalScrollView) objects[6], (ImageView) objects[9], (AppBarLayout) objects[1], (LinearLayout) objects[18], (LinearLayout) objects[16], (LinearLayout) objects[8], (LinearLayout) objects[7], (LinearLayout) objects[14], (LinearLayout) objects[11], (RecyclerView) objects[17], (ScrollView) objects[5], (View) objects[2], (SwipeRefreshLayout) objects[4], (Toolbar) objects[3], (TextView) objects[20], (View) objects[10], (View) objects[13]);
        // Slots 19, 15 and 12 are cast here but kept only in locals, so the base class receives no
        // reference to them.
        ImageView noDataImage = (ImageView) objects[19];
        ImageView savedPlacesImage = (ImageView) objects[15];
        ImageView stopFromMapImage = (ImageView) objects[12];
        ((CoordinatorLayout) objects[0]).setTag(null);
        // Tags the root view with this binding, so the binding can be found again from that view.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
