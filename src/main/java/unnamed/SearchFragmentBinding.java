/*
 * Generated-style data binding for a search screen layout whose root is a ScrollView. The static
 * table maps 59 view ids to slots 1..59, and mapBindings fills a 60-slot array from the inflated
 * root by that table, with slot 0 being the root. The constructor casts selected slots to their
 * widget types and hands them to the MainActivityBinding constructor. No variables are bound, so
 * the dirty-flag methods only record whether a rebind is pending and executeBindings just clears
 * that record.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.pelvedex.praguepublictransport.view.CustomTabLayout;
import cz.pelvedex.praguepublictransport.view.CustomViewPager;

public final class SearchFragmentBinding extends MainActivityBinding {

    /**
     * Filled by the static block when the class loads, before any constructor can pass it to
     * mapBindings; the root view has no entry because it always lands in slot 0.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Any nonzero value means a rebind is pending. Both the starting -1 and the 1 written by
     * invalidateAll count, and only executeBindings sets it back to 0.
     */
    public long mDirtyFlags = -1L;

    /**
     * 60 is the array length, one past the highest slot 59 in sViewsWithIds; null is passed where
     * the include-layout table would go.
     */
    public SearchFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 60, null, sViewsWithIds));
    }

    private SearchFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the widget behind its slot and the parameter order of the super
        // constructor. For example, slot 21 holds R.id.btn_advanced, so bindings[21] is the first
        // Button. Slots such as 1, 2 and 8 are filled by mapBindings but never passed on.
        super(bindingComponent, root,
                (Button) bindings[21],
                (Button) bindings[6],
                (Button) bindings[47],
                (FrameLayout) bindings[48],
                (Button) bindings[17],
                (Button) bindings[12],
                (Button) bindings[9],
                (FrameLayout) bindings[46],
                (FrameLayout) bindings[43],
                (ImageView) bindings[13],
                (ImageView) bindings[35],
                (ImageView) bindings[36],
                (ImageView) bindings[39],
                (ImageView) bindings[41],
                (ImageView) bindings[40],
                (ImageView) bindings[38],
                (ImageView) bindings[42],
                (ImageView) bindings[20],
                (ImageView) bindings[16],
                (ImageView) bindings[10],
                (ImageView) bindings[5],
                (ImageView) bindings[3],
                (LinearLayout) bindings[26],
                (LinearLayout) bindings[32],
                (LinearLayout) bindings[4],
                (ProgressBar) bindings[57],
                (RelativeLayout) bindings[23],
                (RelativeLayout) bindings[7],
                (SwitchCompat) bindings[31],
                (CustomTabLayout) bindings[58],
                (CustomViewPager) bindings[59]);
        ((ScrollView) bindings[0]).setTag(null);
        // Stores this binding on the root view; invalidateAll then marks it dirty and asks for the
        // first bind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * With no bound variables, executing the bindings only means marking that nothing is pending.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    /**
     * The flag is read under the same lock that executeBindings and invalidateAll use to write it.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        // The flag is set before requestRebind, so hasPendingBindings already reports true while
        // the rebind is queued.
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    static {
        // Slot numbers run without gaps from 1 to 59, and each one must agree with the index used
        // for that view in the constructor.
        sViewsWithIds.put(R.id.layout_search_top, 1);
        sViewsWithIds.put(R.id.ll_switch_dir, 2);
        sViewsWithIds.put(R.id.iv_switch_dir_top, 3);
        sViewsWithIds.put(R.id.ll_switch_dir_via, 4);
        sViewsWithIds.put(R.id.iv_switch_dir_bottom, 5);
        sViewsWithIds.put(R.id.btn_from, 6);
        sViewsWithIds.put(R.id.rl_via, 7);
        sViewsWithIds.put(R.id.divider_via, 8);
        sViewsWithIds.put(R.id.btn_via, 9);
        sViewsWithIds.put(R.id.iv_remove_via, 10);
        sViewsWithIds.put(R.id.divider_below_from, 11);
        sViewsWithIds.put(R.id.btn_to, 12);
        sViewsWithIds.put(R.id.iv_add_via, 13);
        sViewsWithIds.put(R.id.divider_below_to, 14);
        sViewsWithIds.put(R.id.iv_search_time, 15);
        sViewsWithIds.put(R.id.iv_clear_search_time, 16);
        sViewsWithIds.put(R.id.btn_search_time, 17);
        sViewsWithIds.put(R.id.divider_below_time, 18);
        sViewsWithIds.put(R.id.iv_advanced, 19);
        sViewsWithIds.put(R.id.iv_clear_advanced, 20);
        sViewsWithIds.put(R.id.btn_advanced, 21);
        sViewsWithIds.put(R.id.ll_advanced_mhd, 22);
        sViewsWithIds.put(R.id.rl_advanced_mhd_unavailable, 23);
        sViewsWithIds.put(R.id.iv_advanced_mhd_unavailable, 24);
        sViewsWithIds.put(R.id.tv_advanced_mhd_unavailable_title, 25);
        sViewsWithIds.put(R.id.ll_advanced_mhd_available, 26);
        sViewsWithIds.put(R.id.rl_advanced_mhd, 27);
        sViewsWithIds.put(R.id.iv_advanced_mhd, 28);
        sViewsWithIds.put(R.id.tv_advanced_mhd_title, 29);
        sViewsWithIds.put(R.id.tv_advanced_mhd_description, 30);
        sViewsWithIds.put(R.id.sw_advanced_mhd, 31);
        sViewsWithIds.put(R.id.ll_advanced_mhd_options, 32);
        sViewsWithIds.put(R.id.v_advanced_mhd_divider, 33);
        sViewsWithIds.put(R.id.tv_advanced_mhd_own_title, 34);
        sViewsWithIds.put(R.id.iv_advanced_mhd_own_bike, 35);
        sViewsWithIds.put(R.id.iv_advanced_mhd_own_car, 36);
        sViewsWithIds.put(R.id.tv_advanced_mhd_shared_title, 37);
        sViewsWithIds.put(R.id.iv_advanced_mhd_shared_scooter, 38);
        sViewsWithIds.put(R.id.iv_advanced_mhd_shared_bike, 39);
        sViewsWithIds.put(R.id.iv_advanced_mhd_shared_motorcycle, 40);
        sViewsWithIds.put(R.id.iv_advanced_mhd_shared_car, 41);
        sViewsWithIds.put(R.id.iv_advanced_mhd_shared_taxi, 42);
        sViewsWithIds.put(R.id.fl_advanced_mhd_long_press_info, 43);
        sViewsWithIds.put(R.id.iv_advanced_mhd_long_press_info, 44);
        sViewsWithIds.put(R.id.tv_advanced_mhd_long_press_info, 45);
        sViewsWithIds.put(R.id.fl_advanced_mhd_long_press_close, 46);
        sViewsWithIds.put(R.id.btn_search, 47);
        sViewsWithIds.put(R.id.btn_search_loading, 48);
        sViewsWithIds.put(R.id.divider_below_search, 49);
        sViewsWithIds.put(R.id.ll_active_route, 50);
        sViewsWithIds.put(R.id.tv_active_route_cancel, 51);
        sViewsWithIds.put(R.id.cv_active_route, 52);
        sViewsWithIds.put(R.id.tv_active_route_from, 53);
        sViewsWithIds.put(R.id.iv_from_to, 54);
        sViewsWithIds.put(R.id.tv_active_route_to, 55);
        sViewsWithIds.put(R.id.fl_active_route, 56);
        sViewsWithIds.put(R.id.pb_active_route, 57);
        sViewsWithIds.put(R.id.tb_search, 58);
        sViewsWithIds.put(R.id.vp_search_pages, 59);
    }
}
