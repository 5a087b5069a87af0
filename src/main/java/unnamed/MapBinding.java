/*
 * Builds the map screen's binding from an inflated root view. A static table maps view ids to slot
 * numbers, the library's mapBindings fills a 46-slot array from it, and the private constructor
 * casts each slot to the type the superclass expects. Slot 1 holds the binding of the included
 * toolbar layout, which this class treats as a child: invalidating, checking for pending work and
 * executing bindings all pass on to it. Its own state is one dirty flag guarded by the instance
 * lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.pelvedex.praguepublictransport.view.CustomTabLayout;
import cz.pelvedex.praguepublictransport.view.RopidSwitchView;

/**
 * Binds the fragment_map layout.
 */
public final class MapBinding extends MapFragmentBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set. Only zero versus non-zero is read, so any non-zero value means a
     * pass is due.
     */
    public long mDirtyFlags = -1L;

    static {
        // 46 equals the array size passed to mapBindings: slot 0 is the root, slot 1 is the
        // include, and slots 2 to 45 are the ids below.
        sIncludes = new ViewDataBinding.IncludedLayouts(46);
        sIncludes.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{1}, new int[]{LayoutRes.layout_toolbar});
        // Each id's slot must match the index the constructor casts. A changed number hands a view
        // to the wrong parameter or makes the cast fail with ClassCastException.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.tl_tabs, 2);
        sViewsWithIds.put(ViewIds.swipe_refresh_layout, 3);
        sViewsWithIds.put(ViewIds.fl_map, 4);
        sViewsWithIds.put(ViewIds.ll_bts, 5);
        sViewsWithIds.put(ViewIds.rl_bts_content, 6);
        sViewsWithIds.put(ViewIds.tv_time, 7);
        sViewsWithIds.put(ViewIds.ll_bts_header, 8);
        sViewsWithIds.put(ViewIds.tb_search, 9);
        sViewsWithIds.put(ViewIds.fl_map_btn, 10);
        sViewsWithIds.put(ViewIds.iv_map_type, 11);
        sViewsWithIds.put(ViewIds.search_button, 12);
        sViewsWithIds.put(ViewIds.btn_filter, 13);
        sViewsWithIds.put(ViewIds.ll_transport_mode_filter, 14);
        sViewsWithIds.put(ViewIds.overlay_shared_vehicles, 15);
        sViewsWithIds.put(ViewIds.cv_metro, 16);
        sViewsWithIds.put(ViewIds.iv_metro, 17);
        sViewsWithIds.put(ViewIds.cv_tram, 18);
        sViewsWithIds.put(ViewIds.iv_tram, 19);
        sViewsWithIds.put(ViewIds.cv_bus, 20);
        sViewsWithIds.put(ViewIds.iv_bus, 21);
        sViewsWithIds.put(ViewIds.cv_trolley, 22);
        sViewsWithIds.put(ViewIds.iv_trolley, 23);
        sViewsWithIds.put(ViewIds.cv_train, 24);
        sViewsWithIds.put(ViewIds.iv_train, 25);
        sViewsWithIds.put(ViewIds.cv_ferry, 26);
        sViewsWithIds.put(ViewIds.iv_ferry, 27);
        sViewsWithIds.put(ViewIds.cv_shared_bike, 28);
        sViewsWithIds.put(ViewIds.iv_shared_bike, 29);
        sViewsWithIds.put(ViewIds.cv_shared_scooter, 30);
        sViewsWithIds.put(ViewIds.iv_shared_scooter, 31);
        sViewsWithIds.put(ViewIds.cv_shared_motorcycle, 32);
        sViewsWithIds.put(ViewIds.iv_shared_motorcycle, 33);
        sViewsWithIds.put(ViewIds.cv_shared_car, 34);
        sViewsWithIds.put(ViewIds.iv_shared_car, 35);
        sViewsWithIds.put(ViewIds.chb_show_bikes, 36);
        sViewsWithIds.put(ViewIds.ll_bikes_providers, 37);
        sViewsWithIds.put(ViewIds.chb_show_scooters, 38);
        sViewsWithIds.put(ViewIds.ll_scooters_providers, 39);
        sViewsWithIds.put(ViewIds.chb_show_motorcycles, 40);
        sViewsWithIds.put(ViewIds.ll_motorcycles_providers, 41);
        sViewsWithIds.put(ViewIds.chb_show_cars, 42);
        sViewsWithIds.put(ViewIds.ll_cars_providers, 43);
        sViewsWithIds.put(ViewIds.status_bar_scrim, 44);
        sViewsWithIds.put(ViewIds.tv_filter_count, 45);
    }

    public MapBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree once and returns the array that the private constructor
        // unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds));
    }

    /**
     * Parameters follow slot order 1 to 43, and each cast runs before the superclass stores the
     * views. The root RelativeLayout's tag is then cleared so the library's marker tag does not
     * stay on it.
     */
    private MapBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (ToolbarBinding) bindings[1],
                (CustomTabLayout) bindings[2],
                (SwipeRefreshLayout) bindings[3],
                (FrameLayout) bindings[4],
                (LinearLayout) bindings[5],
                (FrameLayout) bindings[6],
                (TextView) bindings[7],
                (View) bindings[8],
                (View) bindings[9],
                (LinearLayout) bindings[10],
                (ImageView) bindings[11],
                (View) bindings[12],
                (View) bindings[13],
                (LinearLayout) bindings[14],
                (LinearLayout) bindings[15],
                (CardView) bindings[16],
                (ImageView) bindings[17],
                (CardView) bindings[18],
                (ImageView) bindings[19],
                (CardView) bindings[20],
                (ImageView) bindings[21],
                (CardView) bindings[22],
                (ImageView) bindings[23],
                (CardView) bindings[24],
                (ImageView) bindings[25],
                (CardView) bindings[26],
                (ImageView) bindings[27],
                (CardView) bindings[28],
                (ImageView) bindings[29],
                (CardView) bindings[30],
                (ImageView) bindings[31],
                (CardView) bindings[32],
                (ImageView) bindings[33],
                (CardView) bindings[34],
                (ImageView) bindings[35],
                (RopidSwitchView) bindings[36],
                (LinearLayout) bindings[37],
                (RopidSwitchView) bindings[38],
                (LinearLayout) bindings[39],
                (RopidSwitchView) bindings[40],
                (LinearLayout) bindings[41],
                (RopidSwitchView) bindings[42],
                (LinearLayout) bindings[43]);
        // Makes this binding the toolbar binding's container, so a rebind that the toolbar
        // requests is routed through this binding.
        setContainedBinding(this.toolbarBinding);
        ((RelativeLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding can find it later.
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // The toolbar is invalidated after the own flag is set and outside the lock, so the lock
        // is never held while calling into the child.
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The own flag is checked first, and only when it is clear does the answer come from
            // the toolbar.
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return toolbarBinding.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // Runs the toolbar's pending pass, if it has one, as part of this pass.
        executeBindingsOn(toolbarBinding);
    }
}
