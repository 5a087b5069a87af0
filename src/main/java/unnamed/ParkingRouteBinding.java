/*
 * Data binding for a fragment layout with a swipe-refresh scroll area, a current-route view, an
 * error block, a list of alternative routes and an included toolbar. mapBindings fills ten slots
 * from the static tables, and the private constructor passes seven of them to the superclass. The
 * overrides tie this binding's dirty flag to the toolbar binding held in container, so rebinds and
 * pending checks cover both.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.pelvedex.praguepublictransport.view.FindAlternativeParkingRouteLayout;

public final class ParkingRouteBinding extends FragmentFindAlternativeParkingBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, so the binding counts as dirty until the constructor's invalidateAll() sets
     * it to 2.
     */
    public long mDirtyFlags = -1;

    static {
        // Ten slots: 0 is the root RelativeLayout, 1 a tagged LinearLayout, 2 the included toolbar
        // binding, and 3 to 9 the views listed by id below.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(10);
        sIncludes = includedLayouts;
        // The toolbar layout is included directly under the root view in slot 0, and its binding
        // is stored in slot 2.
        includedLayouts.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{2}, new int[]{LayoutRes.layout_toolbar});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(ViewIds.swipe_refresh_layout, 3);
        sViewsWithIds.put(ViewIds.scroll_view, 4);
        sViewsWithIds.put(ViewIds.layout_actual_route, 5);
        sViewsWithIds.put(ViewIds.layout_error, 6);
        sViewsWithIds.put(ViewIds.iv_error, 7);
        sViewsWithIds.put(ViewIds.tv_error_title, 8);
        sViewsWithIds.put(ViewIds.ll_alternative_routes, 9);
    }

    public ParkingRouteBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 10, sIncludes, sViewsWithIds));
    }

    private ParkingRouteBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slots reach the superclass in its parameter order, not in slot order: 5, 6, 2, 9, 1, 3,
        // 8.
        super(dataBindingComponent, view, (FindAlternativeParkingRouteLayout) bindings[5], (LinearLayout) bindings[6], (ToolbarBinding) bindings[2], (LinearLayout) bindings[9], (LinearLayout) bindings[1], (SwipeRefreshLayout) bindings[3], (TextView) bindings[8]);
        ImageView errorIcon = (ImageView) bindings[7];
        NestedScrollView scrollView = (NestedScrollView) bindings[4];
        ViewDataBinding viewDataBinding = this.container;
        // Null when the include produced no binding; in that case nothing is registered as
        // contained.
        if (viewDataBinding != null) {
            setContainedBinding(viewDataBinding);
        }
        // The tags read by mapBindings are cleared on the loading layout and on the root before
        // the root is tagged with this binding.
        this.loadingLayout.setTag((Object) null);
        ((RelativeLayout) bindings[0]).setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // Clears its own flag and then executes the toolbar binding, which is the only work a
        // rebind does here.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        executeBindingsOn(this.container);
    }

    @Override
    public final boolean hasPendingBindings() {
        // The own flag is read under the lock, and the toolbar check runs after the lock is
        // released.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.container.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Own flag under the lock. Then the toolbar is marked and requestRebind() runs, outside it.
            this.mDirtyFlags = 2;
        }
        this.container.invalidateAll();
        requestRebind();
    }
}
