/*
 * Builds the parking screen binding from an inflated layout: two static tables tell mapBindings
 * where each view belongs in a 23-slot array, and the private constructor casts each slot to its
 * field type. A dirty flag on this object and the included toolbar binding together decide whether
 * bindings are pending, and invalidation and execution are forwarded to the toolbar. The
 * constructor ends with invalidateAll, so a rebind is requested once the binding exists.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.pelvedex.praguepublictransport.view.ParkingItemInfoLayout;
import cz.pelvedex.praguepublictransport.view.RopidEmptySectionView;
import cz.pelvedex.praguepublictransport.view.RopidLabelView;

/**
 * Binds the fragment_parking layout.
 */
public final class FragmentParkingBindingImpl extends FragmentParkingBinding {
    /**
     * Slot 0, the root, includes layout_toolbar, whose binding goes to slot 1; the table has 23
     * slots, matching the size passed to mapBindings.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 2 to 22. For example, pb_parking maps to 5, so mapBindings stores
     * that view in bindings[5], which the constructor casts to ProgressBar and passes as
     * progressBar.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, so every bit is set before the constructor runs; invalidateAll narrows it to 1
     * and executeBindings clears it to 0.
     */
    public long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        sIncludes.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{1}, new int[]{LayoutRes.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.swipe_refresh_layout, 2);
        sViewsWithIds.put(ViewIds.layout_content, 3);
        sViewsWithIds.put(ViewIds.rl_parking_progress, 4);
        sViewsWithIds.put(ViewIds.pb_parking, 5);
        sViewsWithIds.put(ViewIds.tv_progress, 6);
        sViewsWithIds.put(ViewIds.layout_parking_info, 7);
        sViewsWithIds.put(ViewIds.btn_primary_action, 8);
        sViewsWithIds.put(ViewIds.tv_buy_again, 9);
        sViewsWithIds.put(ViewIds.label_active, 10);
        sViewsWithIds.put(ViewIds.ll_active, 11);
        sViewsWithIds.put(ViewIds.label_tower_active, 12);
        sViewsWithIds.put(ViewIds.ll_tower_active, 13);
        sViewsWithIds.put(ViewIds.label_expired, 14);
        sViewsWithIds.put(ViewIds.ll_expired, 15);
        sViewsWithIds.put(ViewIds.label_tower_expired, 16);
        sViewsWithIds.put(ViewIds.ll_tower_expired, 17);
        sViewsWithIds.put(ViewIds.layout_favorite, 18);
        sViewsWithIds.put(ViewIds.layout_car, 19);
        sViewsWithIds.put(ViewIds.layout_cars_empty, 20);
        sViewsWithIds.put(ViewIds.add_to_fav, 21);
        sViewsWithIds.put(ViewIds.add, 22);
    }

    public FragmentParkingBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 23 passed here must match sIncludes and cover slot 22, the highest slot the casts
        // below read.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private FragmentParkingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (ToolbarBinding) bindings[1],
                (SwipeRefreshLayout) bindings[2],
                (LinearLayout) bindings[3],
                (RelativeLayout) bindings[4],
                (ProgressBar) bindings[5],
                (TextView) bindings[6],
                (ParkingItemInfoLayout) bindings[7],
                (Button) bindings[8],
                (Button) bindings[9],
                (RopidLabelView) bindings[10],
                (LinearLayout) bindings[11],
                (RopidLabelView) bindings[12],
                (LinearLayout) bindings[13],
                (RopidLabelView) bindings[14],
                (LinearLayout) bindings[15],
                (RopidLabelView) bindings[16],
                (LinearLayout) bindings[17],
                (RopidLabelView) bindings[18],
                (LinearLayout) bindings[19],
                (RopidEmptySectionView) bindings[20],
                (Button) bindings[21],
                (Button) bindings[22]);
        // Attaches the included toolbar binding to this one, so its rebinds are driven through
        // this binding.
        setContainedBinding(this.toolbarBinding);
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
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
        return toolbarBinding.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared before the toolbar runs, so an invalidateAll that arrives during
            // the pass sets them again and is not lost.
            mDirtyFlags = 0L;
        }
        executeBindingsOn(toolbarBinding);
    }
}
