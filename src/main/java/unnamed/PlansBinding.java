/*
 * Data binding for the traffic plans fragment layout. It maps the layout's views by id into fixed
 * slots, hands them to the base binding class, and keeps an included toolbar binding. The class
 * has no variables of its own, so executeBindings only clears dirtyFlags and forwards to the
 * toolbar. The pending and invalidate checks combine this binding's own flag with the toolbar's
 * state.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;

import cz.pelvedex.praguepublictransport.view.CustomProgressBar;

public final class PlansBinding extends FragmentTrafficPlansBinding {
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    public static final SparseIntArray VIEWS_BY_ID;
    public long dirtyFlags;

    static {
        // There are 15 slots: slot 0 is the root LinearLayout, slot 1 is the included toolbar, and
        // slots 2 to 14 hold the views listed in VIEWS_BY_ID.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(15);
        INCLUDES = includedLayouts;
        includedLayouts.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{1}, new int[]{LayoutRes.layout_toolbar});
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_BY_ID = sparseIntArray;
        sparseIntArray.put(ViewIds.hsv_subtypes, 2);
        sparseIntArray.put(ViewIds.ll_action_btns, 3);
        sparseIntArray.put(ViewIds.btn_subtype_all, 4);
        sparseIntArray.put(ViewIds.btn_subtype_lines, 5);
        sparseIntArray.put(ViewIds.btn_subtype_prague_interchanges, 6);
        sparseIntArray.put(ViewIds.btn_subtype_region_interchanges, 7);
        sparseIntArray.put(ViewIds.btn_subtype_cities, 8);
        sparseIntArray.put(ViewIds.swipe_refresh_layout, 9);
        sparseIntArray.put(ViewIds.layout_no_plans, 10);
        sparseIntArray.put(ViewIds.iv_no_plans, 11);
        sparseIntArray.put(ViewIds.tv_no_plans, 12);
        sparseIntArray.put(ViewIds.pb_loading, 13);
        sparseIntArray.put(ViewIds.rv_plans, 14);
    }

    public PlansBinding(DataBindingComponent dataBindingComponent, View view) {
        // mapBindings fills an array of 15 by walking the view tree. The private constructor reads
        // each slot as the type it expects, so the indexes here and in VIEWS_BY_ID must match.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 15, INCLUDES, VIEWS_BY_ID));
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // The flag is changed under this object's lock, as in every other method here that
            // touches it.
            this.dirtyFlags = 0;
        }
        executeBindingsOn(this.toolbarLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar also counts as pending work for this binding.
        if (this.toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        this.toolbarLayout.invalidateAll();
        requestRebind();
    }

    private PlansBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, (MaterialButton) objArr[4], (MaterialButton) objArr[8], (MaterialButton) objArr[5], (MaterialButton) objArr[6], (MaterialButton) objArr[7], (HorizontalScrollView) objArr[2], (ImageView) objArr[11], (LinearLayout) objArr[10], (ToolbarBinding) objArr[1], (CustomProgressBar) objArr[13], (RecyclerView) objArr[14], (SwipeRefreshLayout) objArr[9], (TextView) objArr[12]);
        // With all bits set, everything starts dirty. invalidateAll below then sets its own value
        // and requests a rebind.
        this.dirtyFlags = -1;
        ViewDataBinding toolbarBinding = this.toolbarLayout;
        if (toolbarBinding != null) {
            // Registering the toolbar as a contained binding lets this binding drive its updates.
            setContainedBinding(toolbarBinding);
        }
        ((LinearLayout) objArr[0]).setTag((Object) null);
        // The root's tag is cleared first, and then setRootTag marks the view as belonging to this
        // binding.
        setRootTag(view);
        invalidateAll();
    }
}
