/*
 * Data binding for the route segment detail layout, which includes layout_toolbar. mapBindings
 * fills 30 slots and makes a child ToolbarBinding for the include. The private constructor passes
 * the slots to the parent, which keeps the child as toolbarBinding. Invalidating, checking for
 * pending work and executing are all passed on to that child, so the toolbar refreshes with this
 * binding. The layout binds no values itself.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.pelvedex.praguepublictransport.connections.view.TrainPositionCircleView;
import cz.pelvedex.praguepublictransport.view.VehicleInfoLayout;

/**
 * Binds the fragment_ipt_route_segment_detail layout.
 */
public final class IptRouteSegmentDetailBinding extends FragmentIptRouteSegmentDetailBinding {
    /**
     * Records that the root, at index 0, includes layout_toolbar, whose binding takes slot 10.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        // 30 slots: the root at 0, the toolbar include at 10, and 28 ids in slots 1 to 9 and 11 to
        // 29.
        sIncludes = new ViewDataBinding.IncludedLayouts(30);
        sIncludes.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{10}, new int[]{LayoutRes.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.btn_navigate, 1);
        sViewsWithIds.put(ViewIds.btn_buy_ticket, 2);
        sViewsWithIds.put(ViewIds.btn_find_alternative_parking, 3);
        sViewsWithIds.put(ViewIds.curr_pos_circle, 4);
        sViewsWithIds.put(ViewIds.cv_map_type, 5);
        sViewsWithIds.put(ViewIds.cv_my_location, 6);
        sViewsWithIds.put(ViewIds.fl_bottom_btn, 7);
        sViewsWithIds.put(ViewIds.fl_map_btn, 8);
        sViewsWithIds.put(ViewIds.iv_map_type, 9);
        // Slot 10 is skipped because the include takes it.
        sViewsWithIds.put(ViewIds.ll_bts, 11);
        sViewsWithIds.put(ViewIds.ll_bts_header, 12);
        sViewsWithIds.put(ViewIds.ll_segments, 13);
        sViewsWithIds.put(ViewIds.ll_notes, 14);
        sViewsWithIds.put(ViewIds.ll_exceptions, 15);
        sViewsWithIds.put(ViewIds.ll_change_route, 16);
        sViewsWithIds.put(ViewIds.ll_info, 17);
        sViewsWithIds.put(ViewIds.sc_segment, 18);
        sViewsWithIds.put(ViewIds.rl_bts_content, 19);
        sViewsWithIds.put(ViewIds.rl_header, 20);
        sViewsWithIds.put(ViewIds.separator, 21);
        sViewsWithIds.put(ViewIds.v_divider_not_available, 22);
        sViewsWithIds.put(ViewIds.swipe_refresh_layout, 23);
        sViewsWithIds.put(ViewIds.tv_arrival, 24);
        sViewsWithIds.put(ViewIds.tv_delay, 25);
        sViewsWithIds.put(ViewIds.tv_departure, 26);
        sViewsWithIds.put(ViewIds.tv_info, 27);
        sViewsWithIds.put(ViewIds.tv_time, 28);
        sViewsWithIds.put(ViewIds.v_vehicle_info, 29);
    }

    public IptRouteSegmentDetailBinding(DataBindingComponent bindingComponent, View root) {
        // Passing sIncludes is what makes mapBindings build the toolbar's own binding in slot 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }

    private IptRouteSegmentDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the parent constructor's parameter order. The parameter just
        // before the VehicleInfoLayout receives null rather than a view.
        super(bindingComponent, root,
                (Button) bindings[1],
                (Button) bindings[2],
                (Button) bindings[3],
                (TrainPositionCircleView) bindings[4],
                (CardView) bindings[5],
                (CardView) bindings[6],
                (FrameLayout) bindings[7],
                (FrameLayout) bindings[8],
                (ImageView) bindings[9],
                (ToolbarBinding) bindings[10],
                (LinearLayout) bindings[11],
                (LinearLayout) bindings[12],
                (LinearLayout) bindings[13],
                (LinearLayout) bindings[14],
                (LinearLayout) bindings[15],
                (LinearLayout) bindings[16],
                (LinearLayout) bindings[17],
                (NestedScrollView) bindings[18],
                (RelativeLayout) bindings[19],
                (RelativeLayout) bindings[20],
                (View) bindings[21],
                (View) bindings[22],
                (SwipeRefreshLayout) bindings[23],
                (TextView) bindings[24],
                (TextView) bindings[25],
                (TextView) bindings[26],
                (TextView) bindings[27],
                (TextView) bindings[28],
                null,
                (VehicleInfoLayout) bindings[29]);
        // Links the toolbar binding to this one, so a rebind that the toolbar requests runs
        // through this binding.
        setContainedBinding(this.toolbarBinding);
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks this binding and the toolbar's binding dirty and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // The included toolbar is invalidated as well, so a full rebind refreshes it too.
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Work pending in the toolbar binding counts as pending here, even when this binding's own
        // flag is clear.
        return toolbarBinding.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // This layout's own pass only clears the flag; the toolbar binding's pending work then
        // runs through executeBindingsOn.
        executeBindingsOn(toolbarBinding);
    }
}
