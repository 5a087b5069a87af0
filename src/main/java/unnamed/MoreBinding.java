/*
 * Binds the more screen's layout, which holds an included toolbar and nine item rows but no
 * variables. The static tables give slot 0 to the root, slot 1 to the included layout_toolbar and
 * slots 2 to 10 to nine layout ids. The constructor takes the views already resolved and passes
 * them straight to MoreFragmentBinding. Invalidation, the pending check and execution each handle
 * this binding's own flag first, then forward to the toolbar binding, so both stay in step.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.pelvedex.praguepublictransport.view.ParkingItemInfoLayout;

/**
 * Binds the fragment_more layout. The app's DataBinderMapperImpl maps its views and hands them to
 * the constructor.
 */
public final class MoreBinding extends MoreFragmentBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        // The size 11 covers the root, the toolbar and the nine ids. The highest slot, 10 for
        // layout_actualities, fixes it.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{1}, new int[]{LayoutRes.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.ll_sources, 2);
        sViewsWithIds.put(ViewIds.layout_exceptions_restrictions, 3);
        sViewsWithIds.put(ViewIds.layout_my_account, 4);
        sViewsWithIds.put(ViewIds.layout_language, 5);
        sViewsWithIds.put(ViewIds.layout_traffic_plans, 6);
        sViewsWithIds.put(ViewIds.layout_about_app, 7);
        sViewsWithIds.put(ViewIds.layout_redeem_code, 8);
        sViewsWithIds.put(ViewIds.layout_info, 9);
        sViewsWithIds.put(ViewIds.layout_actualities, 10);
    }

    public MoreBinding(DataBindingComponent bindingComponent, View root, ParkingItemInfoLayout firstItem, ParkingItemInfoLayout secondItem, ParkingItemInfoLayout thirdItem, ParkingItemInfoLayout fourthItem, ParkingItemInfoLayout fifthItem, ParkingItemInfoLayout sixthItem, ParkingItemInfoLayout seventhItem, ToolbarBinding toolbarBinding, ParkingItemInfoLayout eighthItem, ParkingItemInfoLayout ninthItem) {
        // Arguments pass on in the same positional order the parent declares, with toolbarBinding
        // between seventhItem and eighthItem.
        super(bindingComponent, root, firstItem, secondItem, thirdItem, fourthItem, fifthItem, sixthItem, seventhItem, toolbarBinding, eighthItem, ninthItem);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // The toolbar is invalidated after this binding's flag is set. requestRebind then
        // schedules a pass that reaches executeBindings for both.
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
            mDirtyFlags = 0L;
        }
        executeBindingsOn(toolbarBinding);
    }
}
