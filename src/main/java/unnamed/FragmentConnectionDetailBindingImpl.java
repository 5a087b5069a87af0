/*
 * Data-binding class for the connection detail screen. It finds 21 views, hands them to
 * DetailLayoutBinding's typed fields and manages two included bindings, a toolbar and an
 * action-button row. It declares no variables, so its binding work is only clearing its dirty
 * flags and driving the two child bindings. Invalidating or executing this binding always does the
 * same to both children.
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

public final class FragmentConnectionDetailBindingImpl extends DetailLayoutBinding {

    /**
     * Slot 0, the root, includes layout_toolbar into slot 2, and slot 1 includes the action-button
     * layout into slot 3.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(21);
    public static final SparseIntArray VIEWS_WITH_IDS;
    static {
        INCLUDES.setIncludes(0, new String[] {"layout_toolbar"}, new int[] {2}, new int[] {R.layout.layout_toolbar});
        INCLUDES.setIncludes(1, new String[] {"layout_connection_detail_action_btns"}, new int[] {3}, new int[] {R.layout.layout_connection_detail_action_btns});
        // Maps each view id to its slot in the bindings array. Slots 4 to 20 follow the root and
        // the three include slots, which gives the size 21 passed to mapBindings.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.swipe_refresh_layout, 4);
        VIEWS_WITH_IDS.put(R.id.fl_map_btn, 5);
        VIEWS_WITH_IDS.put(R.id.cv_map_type, 6);
        VIEWS_WITH_IDS.put(R.id.iv_map_type, 7);
        VIEWS_WITH_IDS.put(R.id.cv_my_location, 8);
        VIEWS_WITH_IDS.put(R.id.ll_bts, 9);
        VIEWS_WITH_IDS.put(R.id.ll_bts_header, 10);
        VIEWS_WITH_IDS.put(R.id.tv_departure, 11);
        VIEWS_WITH_IDS.put(R.id.tv_info, 12);
        VIEWS_WITH_IDS.put(R.id.tv_arrival, 13);
        VIEWS_WITH_IDS.put(R.id.separator, 14);
        VIEWS_WITH_IDS.put(R.id.ll_connection, 15);
        VIEWS_WITH_IDS.put(R.id.btn_end_route, 16);
        VIEWS_WITH_IDS.put(R.id.v_content_spacer, 17);
        VIEWS_WITH_IDS.put(R.id.fl_bottom_btn, 18);
        VIEWS_WITH_IDS.put(R.id.fl_cant_sell_ticket_reason, 19);
        VIEWS_WITH_IDS.put(R.id.tv_cant_sell_ticket_reason, 20);
    }

    /**
     * Starts as -1 so the binding counts as dirty until the first executeBindings. Any nonzero
     * value means work is pending.
     */
    public long mDirtyFlags = -1L;

    public FragmentConnectionDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, INCLUDES, VIEWS_WITH_IDS));
    }

    /**
     * Each cast must match the slot numbers above and the parameter order of the
     * DetailLayoutBinding constructor; a wrong type fails here with ClassCastException.
     */
    private FragmentConnectionDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (CardView) bindings[6], (CardView) bindings[8], (FrameLayout) bindings[18], (FrameLayout) bindings[19], (FrameLayout) bindings[5], (ImageView) bindings[7], (ToolbarBinding) bindings[2], (LinearLayout) bindings[9], (LinearLayout) bindings[10], (LinearLayout) bindings[15], (LinearLayout) bindings[1], (ActionButtonsBinding) bindings[3], (SwipeRefreshLayout) bindings[4], (TextView) bindings[13], (TextView) bindings[20], (TextView) bindings[11], (TextView) bindings[12], (View) bindings[17]);
        // Registers the toolbar as a contained child binding of this one.
        if (toolbar != null) setContainedBinding(toolbar);
        // scrollContent is slot 1, the view that hosts the included action buttons.
        scrollContent.setTag(null);
        if (actionButtons != null) setContainedBinding(actionButtons);
        ((RelativeLayout) bindings[0]).setTag(null);
        // setRootTag ties the root view to this binding, and invalidateAll then schedules the
        // first bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // Flags are cleared under the lock before the children run, so an invalidateAll that
        // arrives during execution sets them again.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
        executeBindingsOn(actionButtons);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if this binding or either child still has changes waiting.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (actionButtons.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks the binding dirty, and requestRebind then schedules
            // executeBindings.
            mDirtyFlags = 4;
        }
        toolbar.invalidateAll();
        actionButtons.invalidateAll();
        requestRebind();
    }

}
