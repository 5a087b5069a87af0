/*
 * Data binding class for a layout whose root is a CoordinatorLayout. A static table maps 21 view
 * ids to slots 1 to 21 of a bindings array. The public constructor has ViewDataBinding.mapBindings
 * fill a 22-slot array from the root view, and the private constructor casts each slot to its view
 * type and hands it to the superclass. executeBindings sets no view values and only clears the
 * dirty flag; invalidateAll sets the flag and requests a rebind; hasPendingBindings reports
 * whether the flag is set.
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

public final class MapOptionsBinding extends MainLayoutBinding {

    public static final SparseIntArray VIEW_IDS;
    /**
     * Starts at -1 so every bit reads dirty until the constructor's invalidateAll sets it to 1 and
     * the first executeBindings clears it to 0.
     */
    public long dirtyFlags = -1L;

    static {
        SparseIntArray values = new SparseIntArray();
        VIEW_IDS = values;
        values.put(ViewIds.layout_app_bar, 1);
        values.put(ViewIds.status_bar_scrim, 2);
        values.put(ViewIds.toolbar, 3);
        values.put(ViewIds.swipe_refresh_layout, 4);
        values.put(ViewIds.scroll_view_empty_mask, 5);
        values.put(ViewIds.hsv_quick_options, 6);
        values.put(ViewIds.ll_quick_options, 7);
        values.put(ViewIds.ll_my_location, 8);
        values.put(ViewIds.iv_my_location, 9);
        values.put(ViewIds.v_my_location_divider, 10);
        values.put(ViewIds.ll_stop_from_map, 11);
        values.put(ViewIds.iv_stop_from_map, 12);
        values.put(ViewIds.v_saved_places_divider, 13);
        values.put(ViewIds.ll_saved_places, 14);
        values.put(ViewIds.iv_saved_places, 15);
        values.put(ViewIds.ll_empty_mask, 16);
        values.put(ViewIds.rv_data, 17);
        values.put(ViewIds.layout_no_data, 18);
        values.put(ViewIds.iv_no_data, 19);
        values.put(ViewIds.tv_no_data, 20);
        values.put(ViewIds.btn_my_location, 21);
    }

    public MapOptionsBinding(DataBindingComponent component, View root) {
        // 22 slots: slot 0 holds the root, and slots 1 to 21 hold the ids from VIEW_IDS.
        this(component, root, ViewDataBinding.mapBindings(component, root, 22, null, VIEW_IDS));
    }

    // Views are looked up once and handed to the superclass
    private MapOptionsBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's order, not slot order, so each index must
        // match the view type at its position; for example, the button in slot 21 comes first.
        super(component, root,
                (Button) bindings[21],
                (HorizontalScrollView) bindings[6],
                (ImageView) bindings[9],
                (AppBarLayout) bindings[1],
                (LinearLayout) bindings[18],
                (LinearLayout) bindings[16],
                (LinearLayout) bindings[8],
                (LinearLayout) bindings[7],
                (LinearLayout) bindings[14],
                (LinearLayout) bindings[11],
                (RecyclerView) bindings[17],
                (ScrollView) bindings[5],
                (View) bindings[2],
                (SwipeRefreshLayout) bindings[4],
                (Toolbar) bindings[3],
                (TextView) bindings[20],
                (View) bindings[10],
                (View) bindings[13]);
        ((CoordinatorLayout) bindings[0]).setTag(null);
        // Tags the root view with this binding so the binding can later be found from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // Every read and write of dirtyFlags holds this object's lock, so a check and a clear
        // cannot interleave.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // Runs outside the lock and asks for a pending binding pass.
        requestRebind();
    }

}
