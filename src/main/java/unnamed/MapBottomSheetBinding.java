/*
 * Binds a 26-slot layout: the static tables tell ViewDataBinding.mapBindings which slots hold
 * included layouts and which hold views by id, and the constructor casts each slot to the type
 * TrainBinding expects. The toolbar and detail-note includes are registered as contained bindings.
 * dirtyFlags, guarded by this object's lock, marks pending work: invalidateAll() sets it and
 * requests a rebind, executeBindings() clears it and runs the includes, and hasPendingBindings()
 * checks it before asking the includes.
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
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.pelvedex.praguepublictransport.connections.view.TrainPositionCircleView;
import cz.pelvedex.praguepublictransport.view.VehicleInfoLayout;

public final class MapBottomSheetBinding extends TrainBinding {

    /**
     * 26 is the total number of view slots, the same count passed to mapBindings() in the constructor.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(26);
    public static final SparseIntArray VIEWS_WITH_IDS;
    public long dirtyFlags;

    static {
        // Slot 0, the root RelativeLayout, holds the toolbar include whose binding goes to slot 2;
        // slot 1, a LinearLayout, holds the detail-note include bound to slot 3.
        INCLUDES.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{2}, new int[]{LayoutRes.layout_toolbar});
        INCLUDES.setIncludes(1, new String[]{"detail_note"}, new int[]{3}, new int[]{LayoutRes.detail_note});
        // Views found by id fill slots 4 through 25, so together with slots 0 to 3 all 26 are
        // used.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(ViewIds.swipe_refresh_layout, 4);
        VIEWS_WITH_IDS.put(ViewIds.fl_map_btn, 5);
        VIEWS_WITH_IDS.put(ViewIds.cv_map_type, 6);
        VIEWS_WITH_IDS.put(ViewIds.iv_map_type, 7);
        VIEWS_WITH_IDS.put(ViewIds.cv_my_location, 8);
        VIEWS_WITH_IDS.put(ViewIds.ll_bts, 9);
        VIEWS_WITH_IDS.put(ViewIds.ll_bts_header, 10);
        VIEWS_WITH_IDS.put(ViewIds.tv_departure, 11);
        VIEWS_WITH_IDS.put(ViewIds.tv_info, 12);
        VIEWS_WITH_IDS.put(ViewIds.tv_arrival, 13);
        VIEWS_WITH_IDS.put(ViewIds.separator, 14);
        VIEWS_WITH_IDS.put(ViewIds.rl_bts_content, 15);
        VIEWS_WITH_IDS.put(ViewIds.sc_connection, 16);
        VIEWS_WITH_IDS.put(ViewIds.ll_connection, 17);
        VIEWS_WITH_IDS.put(ViewIds.curr_pos_circle, 18);
        VIEWS_WITH_IDS.put(ViewIds.tv_delay, 19);
        VIEWS_WITH_IDS.put(ViewIds.ll_exceptions, 20);
        VIEWS_WITH_IDS.put(ViewIds.tv_unserved_stops, 21);
        VIEWS_WITH_IDS.put(ViewIds.tv_last_station_title, 22);
        VIEWS_WITH_IDS.put(ViewIds.tv_notes, 23);
        VIEWS_WITH_IDS.put(ViewIds.ll_notes, 24);
        VIEWS_WITH_IDS.put(ViewIds.v_vehicle_info, 25);
    }

    public MapBottomSheetBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 26, INCLUDES, VIEWS_WITH_IDS));
    }

    // The views are mapped once and then handed to the base binding
    private MapBottomSheetBinding(DataBindingComponent component, View root, Object[] views) {
        // Each cast must match the view type at that slot in the layout, or construction fails
        // with ClassCastException.
        super(component, root, (TrainPositionCircleView) views[18], (CardView) views[6], (CardView) views[8], (FrameLayout) views[5], (ImageView) views[7], (ToolbarBinding) views[2], (LinearLayout) views[9], (LinearLayout) views[10], (LinearLayout) views[17], (LinearLayout) views[20], (LinearLayout) views[24], (RelativeLayout) views[15], (NestedScrollView) views[16], (SwipeRefreshLayout) views[4], (TextView) views[13], (TextView) views[19], (TextView) views[11], (TextView) views[12], (TextView) views[22], (TextView) views[23], (TextView) views[21], (DetailNoteBinding) views[3], (VehicleInfoLayout) views[25]);
        // All bits are set until invalidateAll() below replaces them.
        this.dirtyFlags = -1L;
        ViewDataBinding binding = this.toolbarBinding;
        // Registers the include as a child of this binding; this is skipped if slot 2 produced no
        // binding.
        if(binding != null){
            setContainedBinding(binding);
        }
        ((RelativeLayout) views[0]).setTag(null);
        ((LinearLayout) views[1]).setTag(null);
        binding = this.positionInfo;
        if(binding != null){
            setContainedBinding(binding);
        }
        // invalidateAll() runs last, so it sees every field and include already assigned.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // Flags are cleared under the same lock that invalidateAll() uses, so an invalidation
        // after this point leaves nonzero bits and another rebind request.
        synchronized(this) {
            this.dirtyFlags = 0;
        }

        // No variables of its own are bound here; the pass only runs the two includes, toolbar
        // first.
        executeBindingsOn(this.toolbarBinding);
        executeBindingsOn(this.positionInfo);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0){
                return true;
            }
        }

        // The binding's own dirty bits answer first; otherwise either include with pending work
        // makes the whole binding pending.
        if(this.toolbarBinding.hasPendingBindings()){
            return true;
        }
        if(this.positionInfo.hasPendingBindings()){
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // This replaces any earlier bits with exactly 4. Includes are invalidated before requestRebind()
            // runs.
            this.dirtyFlags = 4;
        }

        this.toolbarBinding.invalidateAll();
        this.positionInfo.invalidateAll();
        this.requestRebind();
    }
}
